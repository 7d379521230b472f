package app.prepare

suspend fun PrepareReviewDialog.submitRating() {
    loading = true
    try {
        // The stored rating is one higher than the local value.
        appRepository.updateUser(rating = rateValue + 1)
        // Only rating 4 switches to in-app mode and asks for a review.
        if (rateValue == 4) {
            inAppReviewMode = true
            reviewController.requestReview()
        }
        // The rating is done, so the dialog gives way to the launch flow, whose later checks follow.
        navigator.replace(IntentRoute(null))
    } finally { loading = false }
}
