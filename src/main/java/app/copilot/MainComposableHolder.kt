package app.copilot

import androidx.compose.runtime.Composable

internal object MainComposableHolder {
    /**
     * Used as the close button content in EmojiScreen.
     */
    val mainComposable: @Composable () -> Unit = MainSlots.CLOSE_ICON
}
