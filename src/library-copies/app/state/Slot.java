/*
 * Immutable tuple tying a value and an integer type to start and end positions, all stored as
 * given.
 */
package app.state;

public final class Slot {

    public final int type;
    public final Object value;
    public final int start;
    public final int end;

    public Slot(int type, int start, int end, Object value) {
        this.type = type;
        this.value = value;
        this.start = start;
        this.end = end;
    }
}
