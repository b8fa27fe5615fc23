/*
 * Declares four enum constants, SIM, LOCALE, IP and DEFAULT, with no fields.
 */
package app.sensors;

public enum LocationProvider {
    SIM,
    LOCALE,
    IP,
    DEFAULT
}
