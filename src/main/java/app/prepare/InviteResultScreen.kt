/*
 * Renders the invite result page as one centred column with a title and a button, both texts
 * picked by the route's accepted flag. A tap hands navigator.navigateRoot an IntentRoute built
 * with null. The navigator is set when the page is dispatched, before it first renders, so it is
 * in place by the time the button can be tapped.
 */
package app.prepare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.host.NavigationTarget
import app.host.TransitionState
import app.transition.TransitionEffect
import app.ui.PrimaryButton
import app.ui.VerticalSpacer
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue

/**
 * The result of accepting an invite link ([args].accepted). Its button starts the
 * launch flow again without the link, which routes the user on from the new state.
 */
class InviteResultScreen(val args: InviteResultRoute) : NavigationTarget() {

    @Composable
    override fun renderContent(transition: TransitionState) {
        // The background comes before both paddings, so the grey fills the whole page, including
        // under the navigation bar. The 24dp padding is then added inside the bar inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF2F2F2))
                .navigationBarsPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When accepted is false, both this title and the button below switch to their error
            // texts.
            Text(
                text = if (args.accepted) LocaleKeys.INVITE_TITLE.asStringValue() else LocaleKeys.INVITE_ERROR_TITLE.asStringValue(),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(24)
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = if (args.accepted) LocaleKeys.INVITE_BUTTON.asStringValue() else LocaleKeys.INVITE_ERROR_BUTTON.asStringValue(),
                onClick = { navigator.navigateRoot(IntentRoute(null)) },
            )
        }
        // Passing the handle on keeps the host's contract. Until a flush reaches
        // OpenRouteAction.flush, that action stays the host's transition, and this page is neither
        // resumed nor told it is shown.
        TransitionEffect(transition, {}, {})
    }
}
