/*
 * Turns proximity readings into CLOSE or FAR states and passes them to the owning manager's
 * current ProximityTimer, starting a fresh timer when needed. It reports orientation as enabled
 * and ignores readings while AppContext.app is null.
 */
package app.compass2;

import app.common.AppContext;

import java.util.Timer;

public final class ProximitySensorListener implements OrientationListener {
    public final ProximityManager owner;

    public ProximitySensorListener(ProximityManager proximityManager) {
        this.owner = proximityManager;
    }

    @Override // app.compass2.OrientationListener
    public final boolean isOrientationEnabled() {
        return true;
    }

    @Override // app.compass2.OrientationListener
    public final void onProximityChanged(float proximity, float maxRange) {
        if (AppContext.app == null) {
            return;
        }
        ProximityManager proximityManager = this.owner;
        ProximityTimer proximityTimer = proximityManager.timer;
        // start a new timer when there is none running or the last one is older than two seconds
        if (proximityTimer == null || (Timer) proximityTimer.timer == null || System.currentTimeMillis() - proximityTimer.startTime >= 2000L) {
            proximityManager.timer = new ProximityTimer(proximityManager);
        }
        // A reading counts as FAR when it is at or above the max range or within 1.0 of it. For
        // example, with range 5, readings of 4.5 or 5 give FAR and a reading of 3 gives CLOSE.
        if (proximity >= maxRange || Math.abs(proximity - maxRange) < 1.0f) {
            ProximityTimer proximityTimer2 = proximityManager.timer;
            proximityTimer2.update(ProximityState.FAR);
            return;
        }
        ProximityTimer proximityTimer3 = proximityManager.timer;
        proximityTimer3.update(ProximityState.CLOSE);
    }
}
