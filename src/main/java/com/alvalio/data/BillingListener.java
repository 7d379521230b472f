/*
 * Single-method callback interface; implementers react to onSubscriptionPurchased.
 */
package com.alvalio.data;

public interface BillingListener {
    void onSubscriptionPurchased();
}
