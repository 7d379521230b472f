/*
 * Keeps an int in a chain of snapshot records so each snapshot can see its own value. Reads
 * resolve the right record through Snapshots.readable. Writes pick an overwritable record while
 * holding the global snapshot lock, then notify observers after the lock is released. firstRecord
 * and prependRecord let the snapshot system read and replace the head of the chain.
 */
package app.state;

public abstract class IntStateImpl implements snapshot.SnapshotStateObject, Observable, snapshot.MutableSnapshotState {

    public IntStateRecord value;

    public IntStateImpl(int value) {
        this.value = new IntStateRecord(value);
    }

    @Override
    public final SnapshotPolicy getPolicy() {
        return SnapshotPolicies.DEFAULT_POLICY;
    }

    public final int getIntValue() {
        return ((IntStateRecord) snapshot.Snapshots.readable(this.value, this)).value;
    }

    @Override
    public final snapshot.SnapshotRecord firstRecord() {
        return this.value;
    }

    @Override
    public final snapshot.SnapshotRecord mergeRecords(snapshot.SnapshotRecord previous, snapshot.SnapshotRecord current, snapshot.SnapshotRecord applied) {
        // A merge succeeds only when both sides agree. For example, current 3 and applied 3
        // returns current, while current 3 and applied 4 returns null; the previous record is
        // never consulted.
        if (((IntStateRecord) current).value != ((IntStateRecord) applied).value) {
            return null;
        }
        return current;
    }

    @Override
    public final void prependRecord(snapshot.SnapshotRecord value) {
        this.value = (IntStateRecord) value;
    }

    public final void setValue(int value) {
        IntStateRecord current = (IntStateRecord) snapshot.Snapshots.current(this.value);
        // Writing a value equal to the current snapshot's value does nothing, so no record is
        // written and no write notification fires.
        if (current.value != value) {
            IntStateRecord record = this.value;
            snapshot.SnapshotFrame frame = null;
            // The record is chosen and written inside the lock, but notifyWrite runs after leaving
            // it, using the snapshot captured inside the lock.
            synchronized (snapshot.Snapshots.lock) {
                int sequence = snapshot.SnapshotFrame.sequence;
                snapshot.SnapshotFrame next = snapshot.Snapshots.currentSnapshot();
                ((IntStateRecord) snapshot.Snapshots.overwritable(record, this, next, current)).value = value;
                frame = next;
            }
            snapshot.Snapshots.notifyWrite(frame, this);
        }
    }

    @Override
    public final String toString() {
        // Reports the value in the current snapshot's record, followed by the identity hash code.
        return "MutableIntState(value=" + ((IntStateRecord) snapshot.Snapshots.current(this.value)).value + ")@" + hashCode();
    }
}
