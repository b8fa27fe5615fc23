/*
 * Line style that adds only a float width to the inherited color settings.
 */
package app.kml2;

import app.wire.ColorPickerHost;

public final class KmlLineStyle extends KmlAbstractStyle {
    public float width;

    public KmlLineStyle(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
