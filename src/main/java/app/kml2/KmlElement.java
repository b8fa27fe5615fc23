/*
 * A KML read object with no fields of its own, built over a color palette host.
 */
package app.kml2;

import app.wire.ColorPickerHost;


public final class KmlElement extends KmlReadObject {
    public KmlElement(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
