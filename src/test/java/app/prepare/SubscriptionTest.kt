/*
 * Tests the subscription and care purchase screens against a fake store bound where the Play
 * billing library looks for its service, so the real billing client runs against answers built
 * here. Store registers that service with Robolectric, answers product queries from its price map,
 * answers every buy as cancelled while counting it, and lists a purchase only after complete,
 * which also hands it to the repository's purchase listener on the UI thread. Tests build the
 * Store, open a screen by navigating once get-started shows, wait on the buy counter, then call
 * complete and wait for the repository's status to change.
 */
package app.prepare

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.host.ScopeProvider
import com.alvalio.data.BillingRepository
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.data.model.careSubscriptionStatus
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppTest
import java.lang.reflect.Proxy
import java.time.Duration

class SubscriptionTest : AppTest() {
    /**
     * The Play store as the real billing library binds it, given to it through Robolectric's
     * service binding. It sells nothing: a buy is answered "cancelled", and a purchase exists only
     * once a test calls [complete].
     */
    inner class Store(private val prices: Map<String, String>) {
        /**
         * Purchase JSON strings, read by the proxy and added by complete, both under a lock on
         * this list.
         */
        private val purchases = ArrayList<String>()
        /**
         * Counts buy-intent requests; volatile so waitFor's polling on the test thread sees
         * increments made where the proxy runs.
         */
        @Volatile var buys = 0

        init {
            val component = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
            // Registering the service and its BIND intent filter lets the library's bind intent
            // resolve to this component.
            shadowOf(context.packageManager).addServiceIfNotPresent(component)
            shadowOf(context.packageManager).addIntentFilterForService(component, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
            // This binder carries the proxy as its local interface.
            val binder = Binder()
            // The library's service interface (IInAppBillingService) is obfuscated; it is answered by
            // name: zza/zzc/zzy billing supported, zzl product details, zzh/zzi/zzj purchase history
            // and purchases, zzf/zzg buy intents.
            val type = Class.forName("com.google.android.gms.internal.play_billing.zzan")
            // Answers are chosen by method name, as the comment above maps them.
            val service = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                when (method.name) {
                    "asBinder" -> binder
                    "zza", "zzc", "zzy" -> BillingResponseCode.OK
                    "zzl" -> result(BillingResponseCode.OK).apply {
                        // args[3] is the request bundle; only ids with a price here get details,
                        // so Store(mapOf("care_month" to ...)) asked for week_1 and care_month
                        // returns care_month alone.
                        val ids = (args[3] as Bundle).getStringArrayList("ITEM_ID_LIST").orEmpty().filter { it in prices }
                        putStringArrayList("DETAILS_LIST", ArrayList(ids.map { details(it) }))
                    }
                    "zzh", "zzi", "zzj" -> synchronized(purchases) {
                        result(BillingResponseCode.OK).apply {
                            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(purchases.map { JSONObject(it).getString("productId") }))
                            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(purchases))
                            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(purchases.map { "signature" }))
                        }
                    }
                    "zzf", "zzg" -> result(BillingResponseCode.USER_CANCELED).also { buys++ }
                    "hashCode" -> 0
                    "equals" -> false
                    else -> if (method.returnType == Bundle::class.java) result(BillingResponseCode.OK) else null
                }
            }
            // attachInterface makes queryLocalInterface return the proxy for this descriptor, so
            // the library calls it in-process without parceling.
            binder.attachInterface(service as IInterface, "com.android.vending.billing.IInAppBillingService")
            // A bind to this component now hands the library this binder.
            shadowOf(context as Application).setComponentNameAndServiceForBindService(component, binder)
        }

        /**
         * Every answer bundle carries its code under RESPONSE_CODE.
         */
        private fun result(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

        /**
         * Product details JSON with one subscription offer holding one pricing phase;
         * formattedPrice is the map's string, which is how "$2.99" reaches the screen, while the
         * other fields stay fixed.
         */
        private fun details(id: String) = JSONObject()
            .put("productId", id).put("type", "subs").put("title", id).put("name", id)
            .put("subscriptionOfferDetails", org.json.JSONArray().put(
                JSONObject().put("offerIdToken", "offer-$id").put("basePlanId", id).put("pricingPhases", org.json.JSONArray().put(
                    JSONObject().put("formattedPrice", prices[id]).put("priceAmountMicros", 1).put("priceCurrencyCode", "USD").put("billingPeriod", "P1M")
                ))
            )).toString()

        /**
         * The test's own purchase: the server hands out a token for [productId], the store keeps the
         * purchase and hands it to the listener the app gave the library.
         */
        fun complete(productId: String, state: Int = 0, code: Int = BillingResponseCode.OK) {
            // The token comes from the server, so the app's later prepare with this purchase is
            // accepted there.
            val purchase = JSONObject().put("productId", productId).put("purchaseToken", server.issuePurchase(productId))
                .put("purchaseState", state).put("packageName", context.packageName).toString()
            // Only an OK, purchased (state 0) purchase is kept for later queries; a cancelled or
            // other-state one still reaches the listener below.
            if (code == BillingResponseCode.OK && state == 0) synchronized(purchases) { purchases += purchase }
            // The listener is a private field, so it is read by reflection to reach the object the
            // repository gave the library.
            val field = BillingRepository::class.java.getDeclaredField("purchasesUpdatedListener").apply { isAccessible = true }
            val listener = field.get(container.billingRepository) as PurchasesUpdatedListener
            // Delivered on the UI thread, where the test runs the update.
            compose.runOnUiThread {
                listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), listOf(Purchase(purchase, "signature")))
            }
        }
    }

    /**
     * Events from both log tags in one list; ANALYTICS entries come first.
     */
    private fun events() = ShadowLog.getLogsForTag("ANALYTICS").map { it.msg } + ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    /** Starts the app as a user does and, once it is up, opens [route] as the app's code does. */
    private fun open(route: ScopeProvider) {
        val scenario = launch()
        // Waits for the first page, so the navigate below lands on a running navigator.
        waitForText("Get started")
        compose.runOnUiThread { activity(scenario).navigator.navigate(route) }
    }

    /**
     * Same 10-second, 100 ms polling as SettingsTest's waitForPage, without the closing settle.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "$what did not happen" }
            settle(100)
        }
    }

    @Test
    fun theSubscriptionScreenSellsTheOffersAtTheStorePricesAndAPurchaseIsGrantedOnTheNextLaunch() {
        val store = Store(mapOf("week_1" to "$2.99", "month_3" to "$9.99"))
        var purchased = false
        // The destination's callback only flips purchased, so the test can see whether the screen
        // reported a purchase.
        open(SubscriptionCareDestination { purchased = true })
        // The priced text appears only once the library has fetched details from the Store.
        waitForText("$2.99 per week")
        assertTrue(isShown("$9.99 per month") && isShown("Full access has no limits") && isShown("Weekly"))
        // The {terms} and {policy} placeholders must be replaced in the shown text.
        assertFalse(isShown("{terms}", substring = true) || isShown("{policy}", substring = true))
        assertTrue(events().any { "SubscriptionScreenShown" in it })

        compose.onAllNodesWithText("$9.99 per month").onFirst().performClick()
        waitForText("Monthly")
        waitForText("Continue").onFirst().performClick()
        // The buy reached the Store exactly once.
        waitFor("the buy") { store.buys == 1 }
        settle()
        // A cancelled buy grants nothing: no callback, and the status stays Trial.
        assertFalse(purchased)
        assertEquals(SubscriptionStatus.Trial, container.appRepository.subscriptionStatus)

        // Now the purchase is kept by the Store and delivered to the listener, which leads to the
        // callback.
        store.complete("month_3")
        waitFor("onSubscriptionPurchased") { purchased }
        assertTrue(events().any { it.startsWith("SUBSCRIPTION ") })
        // A second launch; waitFor then expects the status, which the Store now lists a purchase
        // for, to become Active.
        launch()
        waitFor("the paid status") { container.appRepository.subscriptionStatus == SubscriptionStatus.Active }
    }

    @Test
    fun theCareScreenFromSettingsSellsTheCareOfferAndAPurchaseRestartsIntoTheGrantedCareStatus() {
        val store = Store(mapOf("care_month" to "$19.99"))
        open(SettingsScreenArgs(enabled = false, visible = false))
        waitForText("Learn more").onFirst().performClick()
        waitForText("$19.99 per month")
        assertTrue(isShown("Up to three members"))
        assertFalse(isShown("{terms}", substring = true) || isShown("{policy}", substring = true))
        assertTrue(events().any { "SubscriptionCareScreenShown" in it })

        waitForText("Continue").onFirst().performClick()
        waitFor("the buy") { store.buys == 1 }
        // A care continue logs both the care event and the general continue event.
        assertTrue(events().any { "SubscriptionCareContinue" in it } && events().any { "SubscriptionContinue" in it })
        // Before a purchase the care status reads Blocked.
        assertEquals(SubscriptionStatus.Blocked, container.appRepository.prepare.careSubscriptionStatus())

        store.complete("care_month")
        // complete delivers the care purchase and the care status must reach Active.
        waitFor("the granted care status") { container.appRepository.prepare.careSubscriptionStatus() == SubscriptionStatus.Active }
    }

    /**
     * The close button is taken as the last node with the Button role.
     */
    private val closeButton get() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onLast()

    @Test
    fun withoutAStoreTheOffersShowWithoutPricesAndContinueBuysNothing() {
        var closed = false
        open(SubscriptionCareDestination { closed = true })
        // With no store the price is blank, so the text starts with a space before "per week".
        waitForText(" per week")
        // No service is registered, so billing reports itself unavailable.
        assertFalse(container.billingRepository.isAvailable())
        waitForText("Continue").onFirst().performClick()
        // Continue is still shown and the screen did not close.
        waitForText("Continue")
        assertFalse(closed)
        assertEquals(SubscriptionStatus.Trial, container.appRepository.subscriptionStatus)
        closeButton.performClick()
        waitFor("the close") { closed }
    }

    @Test
    fun onlyACompletedPurchaseReachesTheScreen() {
        val store = Store(mapOf("week_1" to "$2.99"))
        var purchased = false
        open(SubscriptionCareDestination { purchased = true })
        waitForText("$2.99 per week")
        // A USER_CANCELED answer is not kept and must not reach the screen's callback.
        store.complete("week_1", code = BillingResponseCode.USER_CANCELED)
        // Nor does purchaseState 4, though its response code is OK.
        store.complete("week_1", state = 4)
        settle()
        assertFalse(purchased)
    }

    @Test
    fun theCareScreenWaitsOutTheBuyOpensItsLinksAndCloses() {
        val store = Store(mapOf("care_month" to "$19.99"))
        open(SettingsScreenArgs(enabled = false, visible = false))
        waitForText("Learn more").onFirst().performClick()
        waitForText("$19.99 per month")
        waitForText("Continue").onFirst().performClick()
        waitFor("the buy") { store.buys == 1 }
        // The button waits out the store's answer for three seconds, whatever it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(isShown("Continue"))
        // 100 ms more reaches the three seconds and the button returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitForText("Continue")

        val application = shadowOf(context as Application)
        // onLast picks the care screen's link, as Settings also shows these texts; each
        // nextStartedActivity consumes one intent.
        compose.onAllNodesWithText("Terms of Use").onLast().performClick()
        assertEquals("https://example.com/terms", application.nextStartedActivity.dataString)
        compose.onAllNodesWithText("Privacy Policy").onLast().performClick()
        assertEquals("https://example.com/privacy", application.nextStartedActivity.dataString)
        closeButton.performClick()
        settle()
        // Closing removes the care offer and leaves the Settings card underneath.
        assertFalse(isShown("$19.99 per month"))
        assertTrue(isShown("Learn more"))
    }
}
