/*
 * Renders a bottom sheet of subscription offers. It shows the selected offer's title with its
 * price filled in, that offer's subtitle, a row for each offer, a purchase button and legal links.
 * offerIndex is the selection shared by the body and by continueSubscriptionJob, and isPurchasing
 * drives the button's loading state. Clicks reach ActionHandler with codes 0 to 3, and offer rows
 * reach PrepareLambda with their own index. A completed purchase comes back through
 * onSubscriptionPurchased.
 */
package app.prepare

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transition.SheetScreen
import app.ui.FooterContainer
import app.ui.LegalText
import app.ui.PrimaryButton
import app.ui.SubscriptionOfferItem
import app.ui.VerticalSpacer
import com.alvalio.data.AnalyticsRepository
import com.alvalio.data.AppRepository
import com.alvalio.data.BillingListener
import com.alvalio.data.BillingRepository
import com.alvalio.data.Event
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import com.alvalio.domain.AFEvent
import com.alvalio.domain.AppsFlyerController
import com.alvalio.domain.ExternalLinks
import kotlinx.coroutines.launch
import link.phonogram.app.R

/**
 * Subscription bottom sheet; as the billing listener it logs the purchase and finishes through
 * args.callback.
 */
class SubscriptionCareScreen(
    val activity: Activity,
    val args: ScreenRoute,
    val appRepository: AppRepository,
    val billingRepository: BillingRepository,
    val appsFlyerController: AppsFlyerController,
    val analyticsRepository: AnalyticsRepository,
    val externalLinks: ExternalLinks,
) : SheetScreen(), BillingListener {

    /**
     * This is Int state, so changing it recomposes the title, subtitle and selected row. It starts
     * at the first offer.
     */
    val offerIndex = mutableIntStateOf(0)
    /**
     * continueSubscriptionJob sets this true and then false around the billing launch. The
     * purchase button reads it as its loading flag.
     */
    val isPurchasing = mutableStateOf(false)
    /**
     * The offer list is read once when the screen is built, so later changes in appRepository are
     * not picked up here.
     */
    val offers = appRepository.prepare.subscriptionCare.offers
    /**
     * The legal text is also built once at construction rather than on each recomposition.
     */
    val legalText = LocaleKeys.SUBSCRIPTION_LEGAL.asPolicyLiteral()
    /**
     * Read once from args; drives dismissible and isEnabled, while the close button checks
     * args.persistent itself.
     */
    val allowClose = !args.persistent

    /**
     * A persistent route makes the sheet non-dismissible, and any other route allows dismissal.
     */
    override fun isDismissible(): Boolean = allowClose

    override fun onScreenShown() {
        // Both shown events carry the same subscription status, read once when the screen appears.
        analyticsRepository.send(Event.SubscriptionCareScreenShown(appRepository.subscriptionStatus.value))
        analyticsRepository.send(Event.SubscriptionScreenShown(appRepository.subscriptionStatus.value))
    }

    @Composable
    override fun ColumnScope.renderBody() {
        val focusManager = LocalFocusManager.current
        // Keyed on Unit, so focus is cleared once when the body enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            focusManager.clearFocus()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 8.dp)
        ) {
            // The close button is only offered when this screen is not mandatory
            if (!args.persistent) {
                // The close icon sits in the top end corner of the header box, while the caption
                // takes the start side.
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalAlignment = Alignment.End
                ) {
                    // Code 0 belongs to the close button. Codes 1 to 3 go to the purchase button
                    // and the two legal links.
                    IconButton(onClick = ActionHandler(this@SubscriptionCareScreen, 0)) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
            // The 12 dp top padding lines the caption up beneath the close icon row.
            Text(
                text = appRepository.subscriptionCaption,
                modifier = Modifier.padding(top = 12.dp),
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold
            )
        }
        VerticalSpacer(60.dp)
        Image(painter = painterResource(R.drawable.subscription_care), contentDescription = null)
        VerticalSpacer(20.dp)
        // Title and id both come from the selected offer. The {price} placeholder is replaced with
        // that id's billing price, so a title "Start for {price}" with a price of "$4.99" reads
        // "Start for $4.99".
        val title = offers[selectedOfferIndex()].title
        val id = offers[selectedOfferIndex()].id
        Text(
            text = title.replace("{price}", billingRepository.getPriceFor(id)),
            color = colorResource(R.color.dialogTextColor),
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        VerticalSpacer(16.dp)
        // getOrNull gives an empty subtitle when the selected index falls outside offers.
        Text(
            text = offers.getOrNull(selectedOfferIndex())?.subtitle ?: "",
            color = colorResource(R.color.dialogTextColor),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        VerticalSpacer(20.dp)
        Column(modifier = Modifier.fillMaxWidth()) {
            // Each row gets its own billing price and is marked selected when its index equals
            // offerIndex. Its PrepareLambda carries that row index together with 0.
            offers.forEachIndexed { index, offer ->
                val priceFor = billingRepository.getPriceFor(offer.id)
                SubscriptionOfferItem(
                    offer,
                    index == selectedOfferIndex(),
                    priceFor,
                    PrepareLambda(this@SubscriptionCareScreen, index, 0),
                )
            }
        }
        VerticalSpacer(20.dp)
        // The button shows loading while isPurchasing is true, and its click goes through code 1.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 44.dp),
            text = LocaleKeys.SUBSCRIPTION_BUTTON.asStringValue(),
            loading = isPurchasing.value,
            onClick = ActionHandler(this@SubscriptionCareScreen, 1)
        )
        VerticalSpacer(16.dp)
        FooterContainer {
            Icon(Icons.Default.Lock, contentDescription = null)
        }
        // The two handlers, codes 2 and 3, are passed in this order to LegalText for its links.
        LegalText(
            Modifier.align(Alignment.CenterHorizontally),
            legalText,
            ActionHandler(this@SubscriptionCareScreen, 2),
            ActionHandler(this@SubscriptionCareScreen, 3)
        )
        VerticalSpacer(16.dp)
    }

    /**
     * isEnabled returns the same value as isDismissible, both taken from allowClose.
     */
    override fun isEnabled(): Boolean = allowClose

    /**
     * This is the single reader of offerIndex, used by the body and by continueSubscriptionJob.
     */
    fun selectedOfferIndex(): Int = offerIndex.intValue

    /**
     * The AppsFlyer event is logged before args.callback runs, so it is sent even when the
     * callback moves away from this sheet.
     */
    override fun onSubscriptionPurchased() {
        appsFlyerController.log(AFEvent.SUBSCRIPTION)
        args.callback()
    }
}
