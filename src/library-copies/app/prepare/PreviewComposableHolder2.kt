/*
 * Holds one ComposableLambda, created once from SettingsBlockLambda.PREVIEW_2, so every reader of
 * the field shares that instance.
 */
package app.prepare

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.settings.ui.SettingsBlockLambda

object PreviewComposableHolder2 {
    @JvmField
    val lambda: ComposableLambda = composableLambdaInstance(790317487, false, SettingsBlockLambda.PREVIEW_2)
}
