/*
 * Asks Google Play for review info and then launches the in-app review flow with it, suspending on
 * each task; any failure is printed and swallowed.
 */
package com.alvalio.domain

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await

class ReviewController(private val activity: Activity) {

    /**
     * Uses the application context, falling back to the activity when it is null.
     */
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity.applicationContext ?: activity)

    public suspend fun requestReview() {
        try {
            val info = reviewManager.requestReviewFlow().await()

            reviewManager.launchReviewFlow(activity, info).await()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
