/*
 * Waits one second, then forcibly clears focus from the given focus manager.
 */
package app.prepare

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.delay

internal suspend fun dismissPopupCoroutine(focusManager: FocusManager) {
    delay(1000)
    focusManager.clearFocus(force = true)
}
