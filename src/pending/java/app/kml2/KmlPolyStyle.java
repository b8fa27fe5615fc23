/*
 * Polygon style that adds a float height and width to the inherited color and color mode.
 */
package app.kml2;

import app.wire.ColorPickerHost;

public final class KmlPolyStyle extends KmlAbstractStyle {
    public float height;
    public float width;

    public KmlPolyStyle(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
