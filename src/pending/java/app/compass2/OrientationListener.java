package app.compass2;

public interface OrientationListener {
    /**
     * Defaults let an implementation override only the callbacks it uses.
     */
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

    /** New orientation from the manager; by default handled as {@link #onOrientationData}. */
    default void onOrientationChanged(OrientationData data) {
        onOrientationData(data);
    }

    /** Accuracy (a SensorManager.SENSOR_STATUS_* value) of the rotation sensor changed. */
    default void onSensorAccuracyChanged(int accuracy) {
    }

    /**
     * New air pressure reading, in hPa; by default handed to {@link #onHeadingChanged}, where the
     * pressure listeners take it.
     */
    default void onPressureChanged(float pressure) {
        onHeadingChanged(pressure);
    }

    /** The ambient temperature sensor reported a new value. */
    default void onTemperatureChanged() {
    }

    /** The significant motion sensor fired. */
    default void onSignificantMotion() {
    }
}
