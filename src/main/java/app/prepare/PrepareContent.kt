/*
 * Draws the caption of one settings row, chosen by index, from text held in the app repository's
 * prepare data. Index 0 shows the access caption with an optional smaller grey tooltip under it.
 * Indices 1 and 2 show bold subscription and help captions. Index 3 shows gender, index 4 shows
 * age, and any other index shows regime.
 */
package app.prepare

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PrepareContent(viewModel: SettingsScreen, index: Int) {
    when (index) {
        0 -> Column {
            Text(viewModel.appRepository.prepare.settings.subscription.access.caption, color = Color.Black, fontSize = 17.sp)
            // The tooltip comes from prepare.subscription.settings, a different path than the
            // caption above. The spacer and the tooltip line appear only when this text is neither
            // null nor blank.
            if (!viewModel.appRepository.prepare.subscription.settings.tooltip.isNullOrBlank()) {
                Spacer(Modifier.height(4.dp))
                // The fallback to an empty string only satisfies the nullable type, since the
                // check above has already ruled out null.
                Text(viewModel.appRepository.prepare.subscription.settings.tooltip ?: "", color = Color(0xFF83868B), fontSize = 12.sp)
            }
        }
        1 -> Text(viewModel.appRepository.prepare.settings.subscription.caption, color = Color.Black, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        2 -> Text(viewModel.appRepository.prepare.settings.help.caption, color = Color.Black, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        3 -> Text(viewModel.appRepository.prepare.settings.gender.caption, color = Color.Black, fontSize = 17.sp)
        4 -> Text(viewModel.appRepository.prepare.settings.age.caption, color = Color.Black, fontSize = 17.sp)
        else -> Text(viewModel.appRepository.prepare.settings.regime.caption, color = Color.Black, fontSize = 17.sp)
}
}
