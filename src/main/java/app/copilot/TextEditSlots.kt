package app.copilot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Shared composable lambda instances of the edit-mode buttons. */
object TextEditSlots {
    /**
     * Built once, so edit mode reuses the same instances.
     */
    @JvmField
    val editBackLambda: @Composable RowScope.() -> Unit = { ButtonComposables.EditBackButton(this) }

    @JvmField
    val editSaveLambda: @Composable RowScope.() -> Unit = { ButtonComposables.EditSaveButton(this) }
}
