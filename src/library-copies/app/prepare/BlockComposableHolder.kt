/*
 * Creates two composable lambda instances once, when the object is first used, each wrapping a
 * SettingsBlockLambda block with tracking off.
 */
package app.prepare

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object BlockComposableHolder {
    val lambdaCacheA: ComposableLambda =
        composableLambdaInstance(-75367895, false, SettingsBlockLambda.FIRST_BLOCK)
    val lambdaCacheB: ComposableLambda =
        composableLambdaInstance(275508830, false, SettingsBlockLambda.SECOND_BLOCK)
}
