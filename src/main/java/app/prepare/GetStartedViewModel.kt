package app.prepare

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.screen.StatefulViewModel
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
) : StatefulViewModel<GetStartedEvent>() {
    val isLoading = mutableStateOf(false)

    /**
     * Fills the "{session}" placeholder with the free-session count, e.g. 3 gives "...3...".
     */
    val offerText = LocaleKeys.PREPARE_GETSTARTED_OFFER.asStringRaw().replace(
        "{session}",
        appRepository.getGetStarted().freeSessionsCount.toString()
    )
    val legalText = LocaleKeys.PREPARE_GETSTARTED_LEGAL.asPolicyLiteral()
    val freeSessionsCount = appRepository.getGetStarted().freeSessionsCount

    /**
     * Sends the shown event on every resume, not just the first.
     */
    override fun onResume() {
        analyticsRepository.send(Event.GetStartedShown)
    }

    override fun isEnabled(): Boolean = false

    @Composable
    override fun ColumnScope.Body() {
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

        // Each tap launches a new UpdateUserCoroutine; the spinner follows isLoading.
        WideButtonPrimary(
            text = LocaleKeys.PREPARE_GETSTARTED_BUTTON.asStringValue(),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            loading = isLoading.value,
            onClick = {
                viewScope.launch(block = UpdateUserCoroutine(this@GetStartedViewModel))
            },
        )

        VerticalSpacer(14)

        // The offer text only appears when there are free sessions, so a zero count hides it.
        if (freeSessionsCount > 0) {
            ContentContainer {
                Text(
                    text = offerText, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(0.7F),
                )
            }
        }

        // Terms and privacy links open through externalLinks, separately from the button flow.
        TermsAndPrivacyLabel(
            text = legalText,
            onTermsClick = { externalLinks.openTerms() },
            onPrivacyClick = { externalLinks.openPrivacyPolicy() },
        )

        VerticalSpacer(16)
    }
}
