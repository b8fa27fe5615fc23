package app.geo;

import app.geometry.GeoRect;

/** The geographic rectangle under the name the store requests use (their bbox filter). */
public final class BoundingBox extends GeoRect {

    public BoundingBox(double west, double north, double east, double south) {
        super(west, north, east, south);
    }
}
