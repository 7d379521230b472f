/*
 * Forwards analytics to Amplitude through one client created with session-event tracking and tied
 * to the device uuid. send logs each event to Logcat before tracking it, and setProperties pushes
 * user properties with an Identify call.
 */
package com.alvalio.data

import android.content.Context
import android.util.Log
import com.amplitude.android.Amplitude
import com.amplitude.core.events.Identify
import com.alvalio.data.model.SubscriptionStatus
import com.alvalio.domain.AppEnvironment.isDevEnvironment
import util.uuid
import java.util.Locale

class AnalyticsRepository(private val context: Context) {
    private val client: Amplitude = Amplitude("YOUR_AMPLITUDE_API_KEY", context) {
        trackingSessionEvents = true
    }.apply {
        setUserId(context.uuid())
    }

    fun send(event: Event) {
        Log.d("ANALYTICS", event.toString())
        client.track(event.event, event.params)
    }

    /**
     * The caller's map is copied, and then uuid, start_version, locale, subscription_status and
     * environment are written over it, so those five keys always carry these values.
     * subscription_status is the string "true" or "false".
     */
    fun setProperties(amplitude: Map<String, String>, subscriptionStatus: SubscriptionStatus) {
        val properties = amplitude.toMutableMap()

        properties["uuid"] = context.uuid()
        properties["start_version"] = "3.7"
        properties["locale"] = Locale.getDefault().toLanguageTag()
        properties["subscription_status"] = subscriptionStatus.isActive.toString()
        properties["environment"] = if (isDevEnvironment()) "dev" else "prod"

        client.identify(Identify().apply {
            properties.forEach { (key, value) ->
                value?.let { set(key, it) }
            }
        })
    }
}
