/*
 * Keeps one ComposableLambda, built when the object initializes from SettingsBlockLambda.THEME,
 * for every reader.
 */
package app.prepare

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.settings.ui.SettingsBlockLambda

object ThemeComposableHolder {
    @JvmField
    val lambda: ComposableLambda = composableLambdaInstance(2063460832, false, SettingsBlockLambda.THEME)
}
