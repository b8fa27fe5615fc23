/*
 * Names the map rotation modes; MapCamera treats every mode other than DISABLED as rotating.
 */
package app.map3;

public enum RotateMode {
    DISABLED,
    AUTO,
    MANUAL;
}
