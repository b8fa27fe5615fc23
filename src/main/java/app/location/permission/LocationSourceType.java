/*
 * Names where a location source's fixes come from: GNSS, simulation or undefined.
 */
package app.location.permission;

public enum LocationSourceType {
    GNSS,
    SIMULATION,
    UNDEFINED
}
