package app.prepare

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Haptic tick after a saved change. It acts through the view the page is drawn in, so it needs no
 * vibrator permission.
 */
class Vibration {
    // Set by the page while it is composed; until then a tick is skipped.
    var view: View? = null

    fun vibrate() {
        view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
