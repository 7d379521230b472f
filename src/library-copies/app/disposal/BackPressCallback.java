/*
 * Pairs a state reference with an enabled flag that goes to the superclass constructor, adding no
 * behaviour of its own.
 */
package app.disposal;

import androidx.activity.n_2;

import app.state.ContextRef;
import app.state.StateHolder;

public final class BackPressCallback extends n_2 {
    public final StateHolder state;

    public BackPressCallback(ContextRef state, boolean enabled) {
        super(enabled);
        this.state = state;
    }
}
