/*
 * Wraps a Play Billing client for subscription products: it connects, builds a SubscriptionToken
 * from purchase history and current purchases, caches prices and starts purchase flows. Only
 * getSubscriptionToken checks the availability flag that connect sets, so connect should run
 * first. Purchase results arrive through the client's listener, which calls back whichever
 * BillingListener the latest launchBillingFlow registered. getSubscriptionToken and queryPrices
 * refresh the cached token and price map that the plain getters read.
 */
package com.alvalio.data

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Google Play Billing (subscriptions only). Tracks the base subscription and the care add-ons.
 */
class BillingRepository(context: Context) {

    companion object {
        const val TAG = "BillingClient"
    }

    /**
     * Set by connect from the setup result or by setAvailable; when false getSubscriptionToken
     * returns null at once.
     */
    private var isAvailable = false
    /**
     * Null until a getSubscriptionToken call gets an OK purchases response.
     */
    private var currentSubscriptionToken: SubscriptionToken? = null

    // ── Billing client initialization ─────────────────────────────────────────
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        ) {
            // The callback is read when an update arrives, so it reaches the listener from the
            // latest launchBillingFlow, or nobody if none was set or it has been collected;
            // updates holding only non-PURCHASED purchases are ignored.
            callback.get()?.onSubscriptionPurchased()
        }
    }

    private val billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Held weakly so this repository does not keep the registered listener alive.
     */
    private var callback: WeakReference<BillingListener> = WeakReference(null)
    /**
     * Product id to formatted price; replaced as a whole by each queryPrices call.
     */
    private var pricesByProductId: Map<String, String> = emptyMap()

    // ── Lifecycle & connection ────────────────────────────────────────────────
    suspend fun connect() = suspendCoroutine<Unit> { cont ->
        if (isAvailable) { cont.resume(Unit); return@suspendCoroutine }
        // A continuation may be resumed only once, and both callbacks can fire for one connection,
        // so this flag lets only the first one resume.
        var continued = false
        val listener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup still resumes normally; callers learn the outcome only through
                // isAvailable().
                isAvailable = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                if (!continued) { continued = true; cont.resume(Unit) }
            }
            // A disconnect before setup finishes resumes without changing isAvailable.
            override fun onBillingServiceDisconnected() {
                if (!continued) { continued = true; cont.resume(Unit) }
            }
        }
        billingClient.startConnection(listener)
    }

    // ── Resolve current subscription tokens ───────────────────────────────────
    /**
     * Retrieves the current subscription tokens together with the purchase tokens
     * of the subscription history. Returns null when billing is unavailable or the
     * purchases query fails.
     */
    suspend fun getSubscriptionToken(): SubscriptionToken? {
        if (!isAvailable) return null

        // The history list may be null; orEmpty below treats that as no records.
        val historyRecords = billingClient.queryPurchaseHistory(BillingClient.ProductType.SUBS)
            .purchaseHistoryRecordList
        // Every product in the history mapped to its purchase token.
        val subTokensBySku = mutableMapOf<String, String>()
        // A product in several records keeps the token of the last one, e.g. records [A:t1],
        // [A:t2] map A to t2.
        historyRecords.orEmpty().forEach { record ->
            record.products.forEach { subTokensBySku[it] = record.purchaseToken }
        }

        // Bridges the callback-based purchases query into this suspend function.
        return suspendCoroutine { cont ->
            billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS) { billingResult, currentPurchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Base subscription: purchased and without any care add-on product.
                    val base = currentPurchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.hasCareSku() }
                    // Care add-on: purchased and containing a care product.
                    val gramBase = currentPurchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.hasCareSku() }

                    // Java constructor: id, token, careId, careToken, history.
                    val token = SubscriptionToken(
                        base?.products?.firstOrNull().orEmpty(),
                        base?.purchaseToken.orEmpty(),
                        gramBase?.products?.firstOrNull().orEmpty(),
                        gramBase?.purchaseToken.orEmpty(),
                        subTokensBySku
                    )
                    // Cached only on an OK response; a failed query leaves the previous token in
                    // place.
                    currentSubscriptionToken = token
                    cont.resume(token)
                } else {
                    cont.resume(null)
                }
            }
        }
    }

    /**
     * Any product id starting with "care_" marks the whole purchase as a care add-on, even if it
     * also holds other products.
     */
    private fun Purchase.hasCareSku(): Boolean {
        return products.any { it.startsWith("care_") }
    }

    // ── Key interface ─────────────────────────────────────────────────────────
    /**
     * Launches a BillingFlow from the calling Activity and registers the
     * [BillingListener] callback.
     */
    suspend fun launchBillingFlow(activity: Activity, productId: String, listener: BillingListener) {
        // Replaced before the product query, so the new listener is registered even when no flow
        // is launched.
        this.callback = WeakReference(listener)
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val details = billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        ).productDetailsList?.firstOrNull()
        // Returns without launching when the product is unknown or has no offers; only the first
        // offer is used.
        val offer = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setOfferToken(offer).setProductDetails(details).build()
        // The launch result is not checked; the purchase outcome comes later through
        // purchasesUpdatedListener.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    /** Queries product prices and stores them for [getPriceFor]. */
    suspend fun queryPrices(skus: List<String>) {
        val products = skus.map { sku ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        // Ids the response does not include are left out of the map.
        val details = billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ).productDetailsList.orEmpty()
        // A product with no offer or pricing phase maps to an empty string, the same value
        // getPriceFor gives for an unknown id.
        pricesByProductId = details.associate {
            it.productId to it.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice.orEmpty()
        }
    }

    fun getCurrentSubscriptionToken(): SubscriptionToken? = currentSubscriptionToken

    /**
     * Returns the localised price string for [productId], or an empty string if not
     * yet loaded.
     */
    fun getPriceFor(productId: String): String = pricesByProductId[productId].orEmpty()
    fun isAvailable(): Boolean = isAvailable
    /**
     * Overrides the flag from connect, which affects whether getSubscriptionToken queries at all.
     */
    fun setAvailable(value: Boolean) { isAvailable = value }
}
