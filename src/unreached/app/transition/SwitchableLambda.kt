/*
 * Recomposition callback that calls either za.c0_2.j or za.c0_2.k with identical captured
 * arguments: modifier, label, two booleans, four Long colors, the click action, changedBits with
 * bit 0 set through r7.a_2.W, and defaultBits. invoke forwards to dispatchVariant, which chooses
 * by variant alone; the incoming changed value reaches dispatchVariant but is never used.
 */
package app.transition

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class SwitchableLambda(

    private val modifier: Modifier,

    private val label: String,

    private val enabledFlag: Boolean,

    private val checkedFlag: Boolean,

    private val colorOne: Long,

    private val colorTwo: Long,

    private val colorThree: Long,

    private val colorFour: Long,

    private val onClick: () -> Unit,

    private val changedBits: Int,

    private val defaultBits: Int,

    private val variant: Int

) : (Composer, Int) -> Unit {

    override fun invoke(

        composer: Composer,

        changed: Int

    ) {

        dispatchVariant(

            composer = composer,

            changed = changed
        )
    }

    fun dispatchVariant(

        composer: Composer,

        changed: Int

    ) {

        // Only 0 selects renderPrimary; any other value, such as 1 or -1, selects renderSecondary.
        when (variant) {

            0 -> renderPrimary(
                composer = composer
            )

            else -> renderSecondary(
                composer = composer
            )
        }
    }

    private fun renderPrimary(

        composer: Composer

    ) {

        // Bit 0 is forced on before W, so changedBits 4 is passed as 5 and 5 stays 5.
        za.c0_2.j(

            modifier,

            label,

            enabledFlag,

            checkedFlag,

            colorOne,

            colorTwo,

            colorThree,

            colorFour,

            onClick,

            composer,

            r7.a_2.W(changedBits or 1),

            defaultBits
        )
    }

    private fun renderSecondary(

        composer: Composer

    ) {

        za.c0_2.k(

            modifier,

            label,

            enabledFlag,

            checkedFlag,

            colorOne,

            colorTwo,

            colorThree,

            colorFour,

            onClick,

            composer,

            r7.a_2.W(changedBits or 1),

            defaultBits
        )
    }
}
