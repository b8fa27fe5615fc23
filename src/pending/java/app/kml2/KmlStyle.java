package app.kml2;

import app.wire.ColorPickerHost;
import app.text.MessageBuilder;

/**
 * Groups the sub-styles; each stays null until assigned.
 */
public final class KmlStyle extends KmlStyleSelector {
    public KmlIconStyle iconStyle;
    public KmlLineStyle lineStyle;
    public KmlPolyStyle polyStyle;
    public KmlStyleFlags styleFlags;

    @Override
    public final String toString() {
        // The inherited id is cast to String; a non-String value throws
        // ClassCastException.
        return MessageBuilder.concat("KmlStyle[id:", (String) id, "]");
    }

    public KmlStyle(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
