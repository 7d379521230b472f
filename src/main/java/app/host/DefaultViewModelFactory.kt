package app.host

import androidx.activity.ComponentActivity

/** Kind 0 yields the activity's default view-model factory; other kinds its view-model store. */
internal class DefaultViewModelFactory(
    private val activity: ComponentActivity,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kind 1 gives the store; ViewModelLazy in ComposeHostActivity uses both kinds.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        else -> activity.viewModelStore
    }
}
