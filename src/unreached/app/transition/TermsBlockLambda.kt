/*
 * Packages a TermsBlock call with its captured arguments as a function of a Composer and changed
 * bits; the state field is passed on as termsProperty.
 */
package app.transition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import p0.k_2

class TermsBlockLambda(
    val modifier: Modifier, val checked: String, val onCheckedChange: (Boolean) -> Unit,
    val proceedText: Function2<Composer, Int, Unit>?, val screenText: String,
    val state: k_2, val flags: Int, val defaultsFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is unused; flags with bit 0 set goes through updateChangedFlags,
        // while defaultsFlags is passed unchanged as default.
        TermsBlock(
            modifier = modifier,
            checked = checked,
            onCheckedChange = onCheckedChange,
            proceedText = proceedText,
            screenText = screenText,
            termsProperty = state,
            composer = composer,
            changed = updateChangedFlags(flags or 0b1),
            default = defaultsFlags
        )
    }
}
