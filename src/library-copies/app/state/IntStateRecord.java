/*
 * Snapshot record holding one int. assign copies another record's int into this one, and create
 * clones this value into a fresh record for the snapshot machinery.
 */
package app.state;

import support.Checks;

public final class IntStateRecord extends snapshot.SnapshotRecord {

    public int value;

    public IntStateRecord(int value) {
        this.value = value;
    }

    @Override
    public final void assign(snapshot.SnapshotRecord value) {
        Checks.checkParameter(value, "value");
        this.value = ((IntStateRecord) value).value;
    }

    @Override
    public final snapshot.SnapshotRecord create() {
        return new IntStateRecord(this.value);
    }
}
