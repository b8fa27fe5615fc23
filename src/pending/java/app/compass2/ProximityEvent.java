/*
 * Carries one ProximityState, which is the only value kept as a field.
 */
package app.compass2;

public final class ProximityEvent {
    public final ProximityState proximity;

    public ProximityEvent(ProximityTimer proximityTimer, ProximityState proximityState) {
        System.currentTimeMillis();
        this.proximity = proximityState;
    }
}
