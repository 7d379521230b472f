/*
 * Draws the content of the copilot and edit-mode buttons, or returns modifiers for callers that
 * use `ifThen`, with one integer variant choosing the behaviour. The invoke operator is the single
 * entry point. It casts the receiver to a RowScope for variants 0 to 6 and to a Modifier for
 * variants 7 to 10, then sends the call to one of three methods. Each of those methods switches on
 * the same variant again to pick its branch. The companion holds one shared instance per variant,
 * so callers reuse those instances rather than building new ones.
 */
package app.copilot

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import link.phonogram.app.R

/**
 * Content lambdas of the copilot and edit-mode buttons and the modifiers passed to `ifThen`;
 * [variant] selects which one runs.
 */
class ButtonComposables(val variant: Int) {

    /** Modifier applied by `ifThen`: fully transparent, or dimmed with a 40 % overlay for variant 9. */
    @Composable
    fun applyModifier(modifier: Modifier): Modifier {
        // Variants 7, 8 and 10 make the same call with 0.0f.
        when (variant) {
            7 -> {
                return modifier.alpha(0.0f)
            }
            8 -> {
                return modifier.alpha(0.0f)
            }
            9 -> {
                // Draws a black fill at 0.4 alpha behind the content in a rectangular shape, so
                // unlike the alpha branches the content itself stays visible.
                return modifier.background(Color.Black.copy(alpha = 0.4f), RectangleShape)
            }
            else -> {
                // Also catches any variant outside 7 to 10, but invoke only calls this method with
                // 7 to 10.
                return modifier.alpha(0.0f)
            }
        }
    }

    /** Content of a bordered button: undo, settings or clear. */
    @Composable
    fun renderBorderedButton(scope: RowScope) {
        // The bare Modifier companion is the starting point that every branch builds on.
        val empty = Modifier
        when (variant) {
            // Undo shows the icon, a 4 dp gap and then the label, and the 12 dp horizontal padding
            // sits on the wrapping Row.
            2 -> {
                val centerVertically = Alignment.CenterVertically
                val padded = empty.padding(horizontal = 12.dp)
                Row(padded, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                    Image(painterResource(R.drawable.undo), null)
                    Spacer(Modifier.width(4.dp))
                    val label = LocaleKeys.COPILOT_UNDO.asStringValue()
                    val fontSize = 15.sp
                    val lineHeight = 15.sp
                    // This fixed ARGB literal is the same one the clear label uses below.
                    val grey = Color(4287532691L)
                    Text(label, empty, color = grey, fontSize = fontSize, lineHeight = lineHeight)
                }
                return
            }
            // Settings draws only the icon, with no padding and no label, straight into the
            // caller's row.
            5 -> {
                Image(painterResource(R.drawable.settings), null)
                return
            }
            else -> {
                // Variant 6 (clear) lands here. With no wrapping Row, the 12 dp horizontal padding
                // goes on the Text itself.
                val label = LocaleKeys.MAIN_CLEAR.asStringValue()
                val padded = empty.padding(horizontal = 12.dp)
                val fontSize = 15.sp
                val lineHeight = 15.sp
                Text(label, padded, color = Color(4287532691L), fontSize = fontSize, lineHeight = lineHeight)
                return
            }
        }
    }

    /** Content of a text button: copilot back/save or edit back/save. */
    @Composable
    fun renderTextButton(scope: RowScope) {
        val centerVertically = Alignment.CenterVertically
        val empty = Modifier
        when (variant) {
            // Back shows the icon and the label 8 dp apart, centred vertically in the caller's
            // row.
            0 -> {
                val arrangement = Arrangement.spacedBy(8.dp)
                Row(empty, horizontalArrangement = arrangement, verticalAlignment = centerVertically) {
                    Image(painterResource(R.drawable.back), null)
                    val label = LocaleKeys.COPILOT_BACK.asStringValue()
                    val fontSize = 18.sp
                    Text(label, color = colorResource(R.color.textBlue), fontSize = fontSize)
                }
                return
            }
            // Save shows only the label, with the same colour and 18 sp size as back and no icon.
            1 -> {
                val label = LocaleKeys.COPILOT_SAVE.asStringValue()
                val fontSize = 18.sp
                Text(label, color = colorResource(R.color.textBlue), fontSize = fontSize)
                return
            }
            3 -> {
                val arrangement = Arrangement.spacedBy(8.dp)
                Row(empty, horizontalArrangement = arrangement, verticalAlignment = centerVertically) {
                    Image(painterResource(R.drawable.back), null)
                    val label = LocaleKeys.EDIT_BACK.asStringValue()
                    val fontSize = 18.sp
                    val labelColor = colorResource(R.color.textBlue)
                    // Unlike the copilot back label, this one is lifted by a 2 dp bottom padding.
                    Text(label, empty.padding(bottom = 2.dp), color = labelColor, fontSize = fontSize)
                }
                return
            }
            else -> {
                // Variant 4 (edit save) lands here, as does any variant not listed above.
                val label = LocaleKeys.EDIT_SAVE.asStringValue()
                val fontSize = 18.sp
                val labelColor = colorResource(R.color.textBlue)
                // Same bottom padding as the edit back label.
                Text(label, empty.padding(bottom = 2.dp), color = labelColor, fontSize = fontSize)
                return
            }
        }
    }

    /**
     * Variants 0 to 6 draw and return Unit, 7 to 10 return a Modifier, and any other variant
     * returns null. The receiver type must match the variant, or the cast throws.
     */
    @Composable
    operator fun invoke(receiver: Any?): Any? {
        when (variant) {
            // Variants 0, 1, 3 and 4 go to renderTextButton, and 2, 5 and 6 go to
            // renderBorderedButton. Each method then branches on the same variant, so 4 and 6
            // reach the else branches of their methods.
            0 -> renderTextButton(receiver as RowScope)
            1 -> renderTextButton(receiver as RowScope)
            2 -> renderBorderedButton(receiver as RowScope)
            3 -> renderTextButton(receiver as RowScope)
            4 -> renderTextButton(receiver as RowScope)
            5 -> renderBorderedButton(receiver as RowScope)
            6 -> renderBorderedButton(receiver as RowScope)
            7 -> return applyModifier(receiver as Modifier)
            8 -> return applyModifier(receiver as Modifier)
            9 -> return applyModifier(receiver as Modifier)
            10 -> return applyModifier(receiver as Modifier)
            else -> return null
        }
        // Only the drawing variants reach this line, because every modifier variant and the
        // fallback return earlier.
        return Unit
    }

    /**
     * Each constant fixes one variant index. The constants numbered 7 to 10 must be invoked with a
     * Modifier receiver, and the others with a RowScope.
     */
    companion object {
        @JvmField val BackButton = ButtonComposables(0)
        @JvmField val SaveButton = ButtonComposables(1)
        @JvmField val UndoButton = ButtonComposables(2)
        @JvmField val EditBackButton = ButtonComposables(3)
        @JvmField val EditSaveButton = ButtonComposables(4)
        @JvmField val SettingsButton = ButtonComposables(5)
        @JvmField val ClearButton = ButtonComposables(6)
        @JvmField val FirstToggleModifier = ButtonComposables(7)
        @JvmField val SecondToggleModifier = ButtonComposables(8)
        @JvmField val DimModifier = ButtonComposables(9)
        @JvmField val HiddenModifier = ButtonComposables(10)
    }
}
