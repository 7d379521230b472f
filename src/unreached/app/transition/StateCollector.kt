/*
 * Feeds store.a to t7.f_2.h and collects the resulting flow with collectLatest, giving each value
 * to a ChangeHandler built from the three callbacks and three states. A newer value cancels the
 * handling of the previous one.
 */
package app.transition

import app.state.j1_2
import app.state.n3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollector(
    private val store: q.m_2,
    private val onAdd: () -> Unit,
    private val onRemove: () -> Unit,
    private val onSelect: () -> Unit,
    private val listState: j1_2,
    private val scrollState: n3_2,
    private val offsetState: n3_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val drafts = t7.f_2.h(store.a)
        drafts.collectLatest(ChangeHandler(onAdd, onRemove, onSelect, listState, scrollState, offsetState))
    }
}
