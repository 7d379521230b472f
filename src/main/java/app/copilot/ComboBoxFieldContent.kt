/*
 * Draws the inside of a combo box row: the title in one of two colours, a spacer that absorbs the
 * leftover width, then the drop-down arrow at the row's end.
 */
package app.copilot

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import link.phonogram.app.R

/** Row content of a combo box field: the title, a filling spacer and the drop-down arrow. */
class ComboBoxFieldContent(
    val themed: Boolean,
    val title: String,
    val changed: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val fontSize = 15.sp
        // A themed field takes the dialog text colour resource. Otherwise it uses the same fixed
        // ARGB literal as the undo and clear labels.
        val tint = if (themed) {
            colorResource(R.color.dialogTextColor)
        } else {
            Color(4287532691L)
        }
        Text(title, color = tint, fontSize = fontSize)
        // Weight exists only inside RowScope, hence the with block. As the only weighted child,
        // the spacer takes all remaining width and pushes the arrow to the end.
        with(scope) { Spacer(Modifier.weight(1f)) }
        Image(painterResource(R.drawable.combobox_arrow), null)
    }
}
