/*
 * A KML feature built from the parser host that carries one FeedRequest in link.
 */
package app.kml;

import app.feed.FeedRequest;

import app.wire.ColorPickerHost;

public final class KmlLink extends KmlFeature {

    public FeedRequest link;

    public KmlLink(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        super(colorPickerHost, kmlFeature);
    }
}
