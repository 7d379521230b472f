/*
 * Renders a subscription sheet and starts a store purchase from it. renderBody reads selectedOffer
 * to pick the headline title, price and subtitle, and to highlight one offer row. Each row gets a
 * PrepareLambda built from this screen, its index and kind 2 as its selection callback. The buy
 * button launches the billing flow for the selected offer with this screen as BillingListener.
 * onSubscriptionPurchased then logs the purchase and leaves through args.onNavigate, the same exit
 * as the close button.
 */
package app.prepare

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.BillingListener
import com.alvalio.data.BillingRepository
import com.alvalio.data.Event
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import com.alvalio.data.model.SubscriptionOffer
import com.alvalio.domain.AFEvent
import com.alvalio.domain.AppsFlyerController
import com.alvalio.domain.ExternalLinks
import link.phonogram.app.R
import app.transition.SheetScreen
import app.ui.FooterContainer
import app.ui.LegalText
import app.ui.PrimaryButton
import app.ui.SubscriptionOfferItem
import app.ui.Tooltip
import app.ui.TooltipArrow
import kotlinx.coroutines.launch

class SubscriptionScreen(
    private val rootActivity: Activity,
    private val args: SubscriptionCareDestination,
    private val appRepository: AppRepository,
    private val billingRepository: BillingRepository,
    private val appsFlyerController: AppsFlyerController,
    private val analyticsRepository: AnalyticsRepository,
    private val externalLinks: ExternalLinks,
) : SheetScreen(), BillingListener {
    private val offers = appRepository.offers
    /**
     * Index into offers of the offer shown in the headline and highlighted in the list; it starts
     * at the first offer, and as Compose state a new value recomposes the body.
     */
    var selectedOffer by mutableIntStateOf(0)
    private val legalText = LocaleKeys.SUBSCRIPTION_LEGAL.asPolicyLiteral()
    /**
     * True only while a launchBillingFlow call from the buy button is running; the button shows
     * its loader from this value.
     */
    private val canConfirmPurchase = mutableStateOf(false)

    /**
     * Both flags come from args.swipeable: a sheet built with swipeable false has isEnabled and
     * isDismissible true and shows the close button and tooltip, while swipeable true gives false
     * for both and hides them.
     */
    private val isLocked = !args.swipeable
    override fun isEnabled(): Boolean = isLocked
    override fun isDismissible(): Boolean = !args.swipeable

    override fun onScreenShown() {
        // The event carries the subscription status as it stands at the moment the sheet appears.
        analyticsRepository.send(Event.SubscriptionScreenShown(appRepository.subscriptionStatus.value))
    }

    @Composable
    override fun ColumnScope.renderBody() {
        val focusManager = LocalFocusManager.current
        // Keyed on Unit, so focus is cleared once when the body first enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { focusManager.clearFocus() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 8.dp)
        ) {
            if (!args.swipeable) {
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalAlignment = Alignment.End
                ) {
                    IconButton(onClick = { args.onNavigate() }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                    // Remembered, so the tooltip text is read once while this body stays composed
                    // and later changes to it are not shown.
                    val errorText = remember { appRepository.subscriptionToolTip }
                    // The tooltip stays laid out but is hidden while it has no text
                    Tooltip(
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .then(if (errorText.isBlank()) Modifier.alpha(0f) else Modifier),
                        text = errorText,
                        position = TooltipArrow.TopEnd
                    )
                }
            }
            Text(appRepository.subscriptionCaption, fontWeight = FontWeight.Bold, fontSize = 32.sp, modifier = Modifier.padding(top = 12.dp))
        }

        Spacer(modifier = Modifier.height(16.dp))

        Image(
            painter = painterResource(R.drawable.subscription_logo),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The title's {price} placeholder takes the store price of the selected offer, so a title
        // of Just {price} shows that price right after Just.
        Text(
            offers[selectedOffer].title.replace("{price}", billingRepository.getPriceFor(offers[selectedOffer].id)),
            color = colorResource(R.color.dialogTextColor),
            fontWeight = FontWeight.Bold,
            fontSize = 26.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The subtitle falls back to an empty string when selectedOffer points at no offer.
        val offer: SubscriptionOffer? = offers.getOrNull(selectedOffer)
        Text(offer?.subtitle ?: "", color = colorResource(R.color.dialogTextColor), fontWeight = FontWeight.Normal, fontSize = 20.sp, textAlign = TextAlign.Center)

        Spacer(modifier = Modifier.height(20.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            // A row is marked selected when its index equals selectedOffer, and every row shows
            // its own offer's price.
            offers.forEachIndexed { index, subscriptionOffer ->
                SubscriptionOfferItem(
                    subscriptionOffer,
                    index == selectedOffer,
                    billingRepository.getPriceFor(subscriptionOffer.id),
                    onSelected = PrepareLambda(this@SubscriptionScreen, index, 2),
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 44.dp),
            text = LocaleKeys.SUBSCRIPTION_BUTTON.asStringValue(),
            loading = canConfirmPurchase.value,
            // The screen is the billing listener, so a finished purchase reaches onSubscriptionPurchased.
            // The button shows its loader while the store's purchase flow is being launched.
            onClick = {
                scope.launch {
                    canConfirmPurchase.value = true
                    try {
                        // The offer id is read when the coroutine runs, so it follows the
                        // selection at the time of the tap.
                        billingRepository.launchBillingFlow(rootActivity, offers[selectedOffer].id, this@SubscriptionScreen)
                    } finally {
                        // Clearing in finally stops the loader even when the launch throws or the
                        // coroutine is cancelled.
                        canConfirmPurchase.value = false
                    }
                }
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        FooterContainer {
            Icon(Icons.Filled.Lock, contentDescription = null)
        }
        // The legal text was built once at construction, and both links open from rootActivity.
        LegalText(
            Modifier.align(Alignment.CenterHorizontally),
            legalText,
            onPrivacyClick = { externalLinks.openPrivacyPolicy(rootActivity) },
            onTermsClick = { externalLinks.openTermsOfUse(rootActivity) }
        )
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Called back through BillingListener after a purchase completes; the AppsFlyer event is
     * logged before navigating away.
     */
    override fun onSubscriptionPurchased() {
        appsFlyerController.log(AFEvent.SUBSCRIPTION)
        args.onNavigate()
    }
}
