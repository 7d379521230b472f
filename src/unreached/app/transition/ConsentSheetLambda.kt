/*
 * Packages a ConsentSheet call and its captured arguments as a function of a Composer and changed
 * bits, replaying the captured values on each invocation.
 */
package app.transition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ConsentSheetLambda(
    val modifier: Modifier,
    val text: String,
    val height: Float,
    val proceedTextColor: Color?,
    val onProceed: () -> Unit,
    val flags: Int,
    val defaultsFlags: Int
) : Function2<Composer, Int, Unit> {
     override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is unused; the captured flags, with bit 0 set, pass through
        // updateChangedFlags.
        ConsentSheet(
            modifier = modifier,
            proceedText = text,
            height = height,
            proceedTextColor = proceedTextColor,
            onProceed = onProceed,
            composer = composer,
            changed = updateChangedFlags(flags or 0b1),
            default = defaultsFlags
        )
    }
}
