package com.alvalio.domain

import android.content.Context
import android.os.Bundle
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.firebase.analytics.FirebaseAnalytics
import i8.g_2
import p8.d_2
import w.m0

class AppsFlyerController(context: Context, private val settings: Settings) {
    companion object {
        private const val APPS_FLYER_KEY = "YOUR_APPSFLYER_KEY"
    }

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val context = context

    fun log(event: AFEvent) {
        // Each event is sent at most once. Its flag is set before sending, so a failed send is not
        // retried on a later call.
        if (!settings.get(event.value)) {
            settings.set(event.value, true)

            val measurement: d1_2 = firebaseAnalytics.a
            measurement.b(p1_2(measurement, null, event.value, Bundle(0), false))
        }
    }

    fun start() {
        val app = g_2.b()
        app.a()
        val firebase = app.d.a(d_2::class.java)
            ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        val uid = m0(context)

        val crashlytics = firebase.a.g.d

        val processedValue = u8.b_2.a(1024, uid)

        // The stored user id is only replaced and persisted when it changed.
        synchronized(crashlytics.f) {
            val currentValue = crashlytics.f.reference

            if (processedValue == currentValue) {
                // Returning here also skips the call after the lock.
                return
            }

            crashlytics.f.set(processedValue, true)
        }

        crashlytics.b.h(x3.d_2(1, crashlytics))
    }
}
