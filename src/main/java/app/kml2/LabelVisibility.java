/*
 * Two label visibility settings, DEFAULT and HIDE, with no behavior attached.
 */
package app.kml2;

public enum LabelVisibility {
    DEFAULT,
    HIDE
}
