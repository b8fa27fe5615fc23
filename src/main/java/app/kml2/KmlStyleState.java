/*
 * States a KmlStyleMapEntry can carry: normal or highlight.
 */
package app.kml2;

public enum KmlStyleState {
    NORMAL,
    HIGHLIGHT
}
