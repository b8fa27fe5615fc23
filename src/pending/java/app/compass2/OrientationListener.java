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
}
