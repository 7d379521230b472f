package app.copilot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.settings.CopilotTitleText

/** Shared composable lambda instances of the copilot buttons. */
object CopilotSlots {
    /**
     * Each lambda is built once, and every composition reuses the same instance.
     */
    @JvmField
    val backLambda: @Composable RowScope.() -> Unit = { ButtonComposables.BackButton(this) }

    @JvmField
    val saveLambda: @Composable RowScope.() -> Unit = { ButtonComposables.SaveButton(this) }

    @JvmField
    val undoLambda: @Composable RowScope.() -> Unit = { ButtonComposables.UndoButton(this) }

    // The header of the copilot settings section: the copilot title.
    @JvmField
    val settingsLambda: @Composable () -> Unit = { CopilotTitleText() }
}
