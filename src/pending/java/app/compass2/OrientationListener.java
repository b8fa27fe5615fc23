/*
 * Callback contract for orientation and related sensor events in which every method has a default,
 * so implementers override only what they need. The defaults require no sensor, report orientation
 * off and no calibration need, and ignore events. onOrientationChanged forwards to
 * onOrientationData, and onPressureChanged forwards to onHeadingChanged.
 */
package app.compass2;

public interface OrientationListener {
    default SensorRequirement getSensorRequirement() {
        return SensorRequirement.NOT_REQUIRED;
    }

    default boolean isOrientationEnabled() {
        return false;
    }

    default void onHeadingChanged(float heading) {
    }

    default boolean needsCalibration() {
        return false;
    }

    default void onOrientationData(OrientationData data) {
    }

    default void onProximityChanged(float proximity, float maxRange) {
    }

    /** By default handled as {@link #onOrientationData}. */
    default void onOrientationChanged(OrientationData data) {
        onOrientationData(data);
    }

    /** A SensorManager.SENSOR_STATUS_* value. */
    default void onSensorAccuracyChanged(int accuracy) {
    }

    /** In hPa; the pressure listeners take it in {@link #onHeadingChanged}. */
    default void onPressureChanged(float pressure) {
        onHeadingChanged(pressure);
    }

    default void onTemperatureChanged() {
    }

    default void onSignificantMotion() {
    }
}
