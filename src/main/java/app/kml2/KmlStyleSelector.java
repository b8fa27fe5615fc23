/*
 * Abstract base for KmlStyle and KmlStyleMap that adds nothing to KmlReadObject.
 */
package app.kml2;

import app.wire.ColorPickerHost;


public abstract class KmlStyleSelector extends KmlReadObject {
    public KmlStyleSelector(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
