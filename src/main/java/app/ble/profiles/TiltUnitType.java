/*
 * An enum of three tilt unit constants: UNKNOWN, TCU1 and TCX.
 */
package app.ble.profiles;

public enum TiltUnitType {

    UNKNOWN,

    TCU1,

    TCX
}
