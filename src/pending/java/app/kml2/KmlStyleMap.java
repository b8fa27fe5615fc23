/*
 * Style selector holding a list of state entries; the list stays null until it is assigned.
 */
package app.kml2;

import app.wire.ColorPickerHost;
import java.util.ArrayList;

public final class KmlStyleMap extends KmlStyleSelector {

    public ArrayList<KmlStyleMapEntry> pairs;

    public KmlStyleMap(ColorPickerHost colorPalette) {
        super(colorPalette);
    }
}
