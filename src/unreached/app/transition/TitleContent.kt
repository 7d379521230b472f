/*
 * Packages a Title call with its captured modifier, text, style and angle as a function of a
 * Composer and changed bits.
 */
package app.transition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TitleContent(
    val modifier: Modifier, val text: String,
    val textStyle: TitleStyle,
    val angle: Float,
    val flags: Int,
    val defaultsFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Ignores changed and passes flags with bit 0 set through updateChangedFlags.
        Title(
            modifier,
            text,
            textStyle,
            angle,
            composer,
            updateChangedFlags(flags or 0b1),
            defaultsFlags
        )
    }
}
