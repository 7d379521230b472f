/*
 * Sends each analytics event to Firebase Analytics only while a settings flag keyed by its value
 * is unset. start tags Crashlytics reports with the id from context.uuid().
 */
package com.alvalio.domain

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import util.uuid

class AppsFlyerController(context: Context, private val settings: Settings) {
    companion object {
        private const val APPS_FLYER_KEY = "YOUR_APPSFLYER_KEY"
    }

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val context = context

    fun log(event: AFEvent) {
        // The flag is written before logging, so later calls with the same event do nothing.
        if (!settings.get(event.value)) {
            settings.set(event.value, true)

            firebaseAnalytics.logEvent(event.value, Bundle(0))
        }
    }

    fun start() {
        // Crashlytics reports carry the same id as the server requests.
        FirebaseCrashlytics.getInstance().setUserId(context.uuid())
    }
}
