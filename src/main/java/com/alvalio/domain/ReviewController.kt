package com.alvalio.domain

import a8.c_2
import a8.g_2
import android.app.Activity
import r5.p1_2
import w.V0
import w.v0

class ReviewController(private val activity: Activity) {

    /**
     * Uses the activity itself when applicationContext is null.
     */
    private val reviewManager: c_2 = p1_2(g_2(activity.applicationContext ?: activity))

    public suspend fun requestReview() {
        // Failures are printed and never reach the caller.
        try {
            val info = V0(reviewManager)

            v0(reviewManager, activity, info)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
