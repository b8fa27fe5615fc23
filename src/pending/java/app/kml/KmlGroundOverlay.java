/*
 * Ground overlay whose corners come from either a computed LatLonBox or a LatLonQuad array. The
 * box wins when both are set, and each corner getter returns null when neither is.
 */
package app.kml;

import app.feed.MapViewport;

import app.wire.ColorPickerHost;

import locus.api.objects.extra.Location;

public final class KmlGroundOverlay extends KmlOverlay {

    /**
     * Read by index: elements 3 and 2 feed the first corner and 7 and 6 the second, so
     * getSecondCorner needs at least eight values.
     */
    public float[] latLonQuad;
    public MapViewport latLonBox;

    public KmlGroundOverlay(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        super(colorPickerHost, kmlFeature);
    }

    public final Location getFirstCorner() {
        if (this.latLonBox != null) {
            return this.latLonBox.bottomRight;
        }

        if (this.latLonQuad != null) {
            Location location = new Location();
            location.z(this.latLonQuad[3]);
            location.A(this.latLonQuad[2]);
            return location;
        }

        return null;
    }

    public final Location getSecondCorner() {
        if (this.latLonBox != null) {
            return this.latLonBox.topLeft;
        }

        if (this.latLonQuad != null) {
            Location location = new Location();
            location.z(this.latLonQuad[7]);
            location.A(this.latLonQuad[6]);
            return location;
        }

        return null;
    }

    public final boolean hasPosition() {
        // Needs an icon or a nonzero color, and also corners. Since KmlOverlay starts color at
        // opaque white, the first test fails only after color is set to zero with no icon.
        return (this.icon == null && this.color == 0) ? false : this.latLonBox != null || this.latLonQuad != null;
    }

    /**
     * True when a box or a quad gives the corners.
     */
    public final boolean hasCorners() {
        return this.latLonBox != null || this.latLonQuad != null;
    }

    /**
     * The north-west corner, the same as {@link #getSecondCorner()}.
     */
    public final Location getNorthWest() {
        return getSecondCorner();
    }

    /**
     * The south-east corner, the same as {@link #getFirstCorner()}.
     */
    public final Location getSouthEast() {
        return getFirstCorner();
    }
}
