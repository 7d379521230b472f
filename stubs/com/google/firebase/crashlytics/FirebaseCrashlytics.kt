// Stand-in for Firebase Crashlytics, which needs a Google project's configuration that this build
// can't have. It has only the members the app calls and keeps the user id it is given.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private var userId: String? = null

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
