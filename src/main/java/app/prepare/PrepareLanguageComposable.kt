/*
 * Renders text chosen by kind: either a tooltip read from the repository's prepare data, or
 * captions built from the view model's text and voice languages. Kind 2 creates a new kind-1
 * instance on the same viewModel and renders it. The captions are therefore defined in one place.
 * Any kind other than 0 or 1 behaves as kind 2.
 */
package app.prepare

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import link.phonogram.app.R
import app.recording.RecordingState

/**
 * Composable that shows one of three pieces of content:
 *
 *  • 0 — the prepare tooltip, centred in gray.
 *  • 1 — the language captions; one caption when both languages match, otherwise
 *         text language, separator and voice language in a row.
 *  • 2 — kind 1 wrapped in a [Box], shown only while not recording.
 */
class PrepareLanguageComposable(
    val viewModel: MainScreenModel,
    val kind: Int
) {

    @Composable
    fun renderContent() {
        when (kind) {
            0 -> {
                val msg = viewModel.appRepository.prepare.tooltip
                Text(
                    msg,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(4287532691L),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
            1 -> {
                val code = viewModel.voiceLanguage.value.code
                // Only the codes are compared, not the whole language values. When voice and text
                // have equal codes, a single Text is emitted instead of the three-child row.
                if (code == viewModel.textLanguage.value.code) {
                    Text(
                        viewModel.voiceLanguage.value.code.caption.main,
                        modifier = Modifier,
                        color = colorResource(R.color.textBlue),
                        fontSize = 15.sp
                    )
                } else {
                    // Puts 3 dp between each of the three children and centres them vertically, so
                    // the separator image lines up with the captions.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            viewModel.textLanguage.value.code.caption.main,
                            modifier = Modifier,
                            color = colorResource(R.color.textBlue),
                            fontSize = 15.sp
                        )
                        // With a null content description, accessibility services skip the
                        // separator.
                        Image(painterResource(R.drawable.language_sep), null)
                        Text(
                            viewModel.voiceLanguage.value.code.caption.main,
                            modifier = Modifier,
                            color = colorResource(R.color.textBlue),
                            fontSize = 15.sp
                        )
                    }
                }
            }
            else -> {
                // When the state is Recording, nothing is emitted here, so the captions are absent
                // for as long as recording lasts.
                if (viewModel.getRecordingState() != RecordingState.Recording) {
                    Box {
                        // Delegates to the kind-1 branch above rather than repeating its caption
                        // layout.
                        PrepareLanguageComposable(viewModel, 1).renderContent()
                    }
                }
            }
        }
    }
}
