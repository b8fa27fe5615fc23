/*
 * Two access levels, read-only and read-write, as plain enum constants.
 */
package app.actions;

public enum AccessMode {
    READ_ONLY,
    READ_WRITE
}
