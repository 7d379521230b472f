package app.copilot

import app.settings.ui.SettingsBlockLambda

/** Shared composable lambda instances of the copilot buttons. */
object ComposableCache {
    /**
     * Each lambda is built once with a fixed integer key, and every composition reuses the same
     * instance. Keys must stay distinct.
     */
    @JvmField
    val backLambda = kotlin.jvm.internal.p_2.J(false, 1385254941, ButtonComposables.BackButton)

    @JvmField
    val saveLambda = kotlin.jvm.internal.p_2.J(false, -1345502522, ButtonComposables.SaveButton)

    @JvmField
    val undoLambda = kotlin.jvm.internal.p_2.J(false, -1817628570, ButtonComposables.UndoButton)

    @JvmField
    val settingsLambda = kotlin.jvm.internal.p_2.J(false, -2140238797, SettingsBlockLambda.settingsBlock)
}
