/*
 * Style that carries fill and outline switches alongside the inherited color; both switches
 * default to false.
 */
package app.kml2;

import app.wire.ColorPickerHost;

public final class KmlStyleFlags extends KmlAbstractStyle {
    public boolean fillEnabled;
    public boolean outlineEnabled;

    public KmlStyleFlags(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
