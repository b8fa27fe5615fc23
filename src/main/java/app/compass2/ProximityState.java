/*
 * Two proximity states that ProximitySensorListener passes to ProximityTimer.update.
 */
package app.compass2;

public enum ProximityState {
    CLOSE,
    FAR
}
