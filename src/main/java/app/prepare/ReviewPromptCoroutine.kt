package app.prepare

suspend fun PrepareReviewDialog.submitRating() {
    submitEnabled = true
    try {
        // The stored rating is one higher than the local value.
        appRepository.updateUser(rating = rating + 1)
        // Only rating 4 switches to in-app mode and asks for a review.
        if (rating == 4) {
            inAppMode = true
            reviewController.requestReview()
        }
        completion.post {}
    } finally { submitEnabled = false }
}
