/*
 * Builds the get-started sheet, which cannot be dismissed by a tap beside it: a logo, a headline,
 * the start button, an offer line when free sessions remain, and the legal text. The button and
 * both legal links each get a GetStartedAction bound to this model, with indices 0, 1 and 2.
 * UpdateUserCoroutine sets the isLoading state while the user is updated, and the button displays
 * it. The texts and the session count are read once, when the model is built.
 */
package app.prepare

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transition.SheetScreen
import app.ui.LegalText
import app.ui.PrimaryButton
import app.ui.VerticalSpacer
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.Event
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringRaw
import com.alvalio.data.asStringValue
import com.alvalio.domain.ExternalLinks
import kotlinx.coroutines.launch

class GetStartedViewModel(
    args: GetStartedEvent,
    val appRepository: AppRepository,
    val analyticsRepository: AnalyticsRepository,
    val externalLinks: ExternalLinks,
) : SheetScreen() {
    val isLoading = mutableStateOf(false)

    /**
     * Fills the {session} placeholder with the free-session count, so a count of 3 puts "3" in its
     * place. It is computed only once, so a later change to the count does not reach this text.
     */
    val offerText = LocaleKeys.PREPARE_GETSTARTED_OFFER.asStringRaw().replace(
        "{session}",
        appRepository.getStarted.freeSessionsCount.toString()
    )
    val legalText = LocaleKeys.PREPARE_GETSTARTED_LEGAL.asPolicyLiteral()
    val freeSessionsCount = appRepository.getStarted.freeSessionsCount

    override fun onResume() {
        // Sends the shown event each time onResume is called, not just once per model.
        analyticsRepository.send(Event.GetStartedShown)
    }

    override fun isEnabled(): Boolean = false

    // Like the drag, a tap beside the sheet must not close it: the user has to get started.
    override fun isDismissible(): Boolean = false

    @Composable
    override fun ColumnScope.renderBody() {
        VerticalSpacer(90)
        Image(
            painter = painterResource(link.phonogram.app.R.drawable.review_logo),
            contentDescription = null
        )
        VerticalSpacer(20)
        ContentContainer {
            Headline3Title(
                text = "You can now focus on words and time with your best friend and interlocutors instead of app settings.",
                textAlign = TextAlign.Start,
            )
        }

        VerticalSpacer(31)

        // Reading isLoading.value here makes the body recompose when the value changes, so the
        // button shows loading as soon as it is set.
        PrimaryButton(
            text = LocaleKeys.PREPARE_GETSTARTED_BUTTON.asStringValue(),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            loading = isLoading.value,
            onClick = GetStartedAction(this@GetStartedViewModel, 0),
        )

        VerticalSpacer(14)

        // With zero free sessions the offer line is left out entirely.
        if (freeSessionsCount > 0) {
            ContentContainer {
                Text(
                    text = offerText, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(0.7F),
                )
            }
        }

        LegalText(
            modifier = Modifier,
            text = legalText,
            onTermsClick = GetStartedAction(this@GetStartedViewModel, 1),
            onPrivacyClick = GetStartedAction(this@GetStartedViewModel, 2),
        )

        VerticalSpacer(16)
    }
}

/** Horizontal margins of the get-started texts. */
@Composable
private fun ContentContainer(content: @Composable () -> Unit) {
    // Uses the same 24 dp side padding as the button, so the texts line up with it.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp), contentAlignment = Alignment.Center) {
        content()
    }
}

/** The get-started headline. */
@Composable
private fun Headline3Title(text: String, textAlign: TextAlign) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        textAlign = textAlign,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
    )
}
