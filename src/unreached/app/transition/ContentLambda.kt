/*
 * Recomposition callback that calls d5.a_2.a again with the captured modifier. It passes flags
 * with bit 0 set through r7.a_2.W, and modifierFlags unchanged.
 */
package app.transition

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ContentLambda(

    private val modifier: Modifier,

    private val flags: Int,

    private val modifierFlags: Int

) : (Composer, Int) -> Unit {

    override fun invoke(

        composer: Composer,

        changed: Int

    ) {
        d5.a_2.a(modifier, composer, r7.a_2.W(flags or 1), modifierFlags)
    }
}
