/*
 * Wraps caller content in a shared text style through ProvideTextStyle. Each style copies
 * LocalTextStyle.current, so any field not set here, such as the font family, carries over from
 * the enclosing style. Only texts that read LocalTextStyle, as Material Text does by default, pick
 * up these settings.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement

/** The label of a settings row: its texts get the row text style. */
@Composable
fun RowLabel(content: @Composable () -> Unit) {
    // RowLabel adds no layout of its own; its content is placed directly in the caller's layout.
    ProvideTextStyle(LocalTextStyle.current.copy(color = Color.Black, fontSize = 17.sp)) {
        content()
    }
}

/** A section title; its texts get the header style. */
@Composable
fun SectionHeader(content: @Composable () -> Unit) {
    // The 22 dp horizontal inset applies to the whole header box, not to each text.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp)) {
        ProvideTextStyle(
            LocalTextStyle.current.copy(color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        ) {
            content()
        }
    }
}

/** A centred footer row in small grey text. */
@Composable
fun FooterContainer(content: @Composable () -> Unit) {
    // Arrangement.Center centres the children as one group, keeping their order.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProvideTextStyle(LocalTextStyle.current.copy(color = Color(0xFF8E8E93), fontSize = 13.sp)) {
            content()
        }
    }
}

/** A centred hint in grey text. */
@Composable
fun HintContainer(content: @Composable () -> Unit) {
    // contentAlignment centres the block itself, while textAlign centres each line inside
    // multi-line text.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        ProvideTextStyle(
            LocalTextStyle.current.copy(color = Color(0xFF8E8E93), fontSize = 16.sp, textAlign = TextAlign.Center)
        ) {
            content()
        }
    }
}
