/*
 * A KML feature built from the parser host that carries one ItemNode in data.
 */
package app.kml;

import app.wire.ColorPickerHost;

import itemtree.ItemNode;

public final class KmlData extends KmlFeature {

    public ItemNode data;

    public KmlData(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        super(colorPickerHost, kmlFeature);
    }
}
