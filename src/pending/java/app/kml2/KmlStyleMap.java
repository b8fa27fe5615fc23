package app.kml2;

import app.wire.ColorPickerHost;
import java.util.ArrayList;

public final class KmlStyleMap extends KmlStyleSelector {

    /**
     * Raw list, null until assigned; element type is not checked here.
     */
    public ArrayList pairs;

    public KmlStyleMap(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
