/*
 * Three run modes a location consumer can report; FOREGROUND is the default.
 */
package app.location2;

public enum ExecutionMode {
    FOREGROUND,
    BACKGROUND,
    BACKGROUND_FORCE
}
