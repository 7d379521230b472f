/*
 * Holds a current value and a stack of earlier ones. push saves current before replacing it, pop
 * restores the newest saved value, and clear restores the initial value. Only clear calls
 * onChanged.
 */
package app.state;

import java.util.ArrayList;

public abstract class UndoStack implements ValueState {
    public final ArrayList history;
    public Object current;

    public final Object initialValue;

    public UndoStack(Object initialValue) {
        this.initialValue = initialValue;
        this.history = new ArrayList<>();
        this.current = initialValue;
    }

    @Override
    public final void push(Object value) {
        history.add(current);
        current = value;
    }

    @Override
    public final void clear() {
        history.clear();
        current = initialValue;
        onChanged();
    }

    @Override
    public final Object getCurrent() {
        return current;
    }

    @Override
    public final void pop() {
        if (history.isEmpty()) {
            throw new IllegalStateException("Check failed.".toString());
        }

        // Starting from initial x, push(a) then push(b) leaves history [x, a], and pop makes
        // current a.
        current = history.remove(history.size() - 1);
    }

    public abstract void onChanged();
}
