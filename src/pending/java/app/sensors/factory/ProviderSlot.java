/*
 * WorkerSlot that records the DatabaseProvider that created it and a slot number.
 */
package app.sensors.factory;

public final class ProviderSlot extends WorkerSlot {
    public final int index;
    public final DatabaseProvider owner;

    public ProviderSlot(DatabaseProvider owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
