/*
 * Adapts host callbacks to Function0 so one class serves as both a state observer and the
 * creation-extras producer for the host's view model.
 */
package app.host

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.CreationExtras

/** Kind 0 resumes the navigator once the transition is idle; other kinds supply view-model creation extras. */
@Suppress("UNCHECKED_CAST")
internal class StateObserverAction(
    private val owner: Any?,
    private val kind: Int,
    private val state: Any?,
) : Function0<Any?> {
    /**
     * With a null owner, as the host passes it, any kind but 0 falls back to the activity's
     * default extras.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (state as State<HostState>).let {
            // Any other status leaves the navigator untouched; this branch yields Unit either way.
            if (it.value.transition.status == TransitionStatus.Idle) {
                (owner as ComposeHostActivity).navigator.resume()
            }
        }
        else -> (owner as Function0<CreationExtras?>?)?.invoke()
            ?: (state as ComponentActivity).defaultViewModelCreationExtras
    }
}
