/*
 * Recomposition callback that calls w.a1_2.g again with the captured modifier and action. It
 * passes changedFlags with bit 0 set through r7.a_2.W and ignores the incoming changed value.
 */
package app.transition

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ActionLambda(

    private val container: Modifier,

    private val action: () -> Unit,

    private val changedFlags: Int

) : (Composer, Int) -> Unit {

    override fun invoke(

        composer: Composer,

        changed: Int

    ) {

        w.a1_2.g(

            container,

            action,

            composer,

            r7.a_2.W(changedFlags or 1)
        )
    }
}
