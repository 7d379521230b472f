/*
 * Invoked with a Composer, it calls DrawStyle.backHandler with the captured flag, callback and
 * default mask, passing the changed mask with its lowest bit set.
 */
package app.disposal

import app.state.Composer
import app.ui.DrawStyle

import kotlin.jvm.internal.Lambda

class FlagCallbackLambda(
    val flag: Boolean,
    val callback: () -> Unit,
    val changed: Int,
    val changedDefault: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, unused: Int) {
        DrawStyle.backHandler(
            flag,
            callback,
            composer,
            changed or 1,
            changedDefault,
        )
    }
}
