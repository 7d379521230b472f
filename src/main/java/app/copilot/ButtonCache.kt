package app.copilot

/** Shared composable lambda instances of the edit-mode buttons. */
object ButtonCache {
    /**
     * Built once with fixed keys, so edit mode reuses the same instances.
     */
    @JvmField
    val editBackLambda = kotlin.jvm.internal.p_2.J(false, -579456255, ButtonComposables.EditBackButton)

    @JvmField
    val editSaveLambda = kotlin.jvm.internal.p_2.J(false, -2002544534, ButtonComposables.EditSaveButton)
}
