/*
 * Lists three fill choices; ImportSession always sets its final fillPolicy to NO_CHANGE.
 */
package app.gis.imports2;

public enum FillPolicy {
    NO_CHANGE,
    WHEN_NOT_EXISTS,
    FORCE_FILL
}
