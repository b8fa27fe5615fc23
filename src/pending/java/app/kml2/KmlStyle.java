package app.kml2;

import app.wire.ColorPickerHost;
import format.MessageBuilder;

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
        // The inherited port is cast to String as the id; a non-String value throws
        // ClassCastException.
        return MessageBuilder.concat("KmlStyle[id:", (String) port, "]");
    }

    public KmlStyle(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
