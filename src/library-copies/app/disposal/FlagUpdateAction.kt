/*
 * When run, writes the captured value into the state object's a field and then calls its c
 * function if that is not null.
 */
package app.disposal

import androidx.activity.n_2

import kotlin.jvm.internal.Lambda

class FlagUpdateAction(
    val state: BackPressCallback,
    val value: Boolean,
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        val state: n_2 = this.state

        state.a = value

        state.c?.invoke()
    }
}
