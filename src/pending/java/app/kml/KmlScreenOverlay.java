/*
 * A screen overlay holding the overlayXY and screenXY values that KmlTagHandler parses from tags
 * of those names.
 */
package app.kml;

import app.feed.NearestFinder;

import app.wire.ColorPickerHost;

public final class KmlScreenOverlay extends KmlOverlay {

    public NearestFinder overlayXY;
    public NearestFinder screenXY;

    public KmlScreenOverlay(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        super(colorPickerHost, kmlFeature);
    }
}
