/*
 * Three levels of sensor need, where OrientationListener reports NOT_REQUIRED by default.
 */
package app.compass2;

public enum SensorRequirement {
    NOT_REQUIRED,
    REQUIRED,
    REQUIRED_SENSOR
}
