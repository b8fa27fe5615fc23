/*
 * Connects a ProximitySensorListener to the shared OrientationManager. The constructor registers
 * the listener; release cancels any running ProximityTimer, clears the timer field and unregisters
 * the listener. Both paths create the OrientationManager singleton on first use with
 * double-checked locking on OrientationManager.lock.
 */
package app.compass2;

import java.util.Timer;

public final class ProximityManager {
    public static ProximityManager instance;
    public static final Object lock = new Object();
    /**
     * Kept final so that release removes the same instance the constructor added.
     */
    public final ProximitySensorListener listener = new ProximitySensorListener(this);
    public ProximityTimer timer;

    public ProximityManager() {
        // lazily create the shared orientation manager
        if (OrientationManager.instance == null) {
            synchronized (OrientationManager.lock) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = new OrientationManager();
                }
            }
        }
        OrientationManager orientationManager = OrientationManager.instance;
        orientationManager.addListener(this.listener);
    }

    /**
     * Takes the manager explicitly. The timer's inner Timer is cancelled before the reference is
     * dropped, so a second call finds no timer to cancel.
     */
    public static final void release(ProximityManager proximityManager) {
        ProximityTimer proximityTimer = proximityManager.timer;
        if (proximityTimer != null) {
            Timer timer = (Timer) proximityTimer.timer;
            if (timer != null) {
                timer.cancel();
            }
            proximityTimer.timer = null;
        }
        proximityManager.timer = null;
        if (OrientationManager.instance == null) {
            synchronized (OrientationManager.lock) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = new OrientationManager();
                }
            }
        }
        OrientationManager orientationManager = OrientationManager.instance;
        orientationManager.removeListener(proximityManager.listener);
    }
}
