/*
 * Caches how many transformed units match one unit of StreamCloser.distance near the map camera,
 * separately for two axes. computeScale measures this by offsetting copies of the camera location
 * and transforming them; ensureScaleX drops the cache once the camera is far from the recorded
 * reference, and getScale averages both values.
 */
package app.map4;

import locus.api.objects.extra.Location;

import app.map.view.MapContent;

import app.geo.StreamCloser;

public final class ScaleCalculator {
    public final MapContent viewSource;
    /**
     * NEGATIVE_INFINITY marks an uncomputed value; computeScale only does work while scaleX holds
     * it.
     */
    public float scaleX = Float.NEGATIVE_INFINITY;
    public float scaleY = Float.NEGATIVE_INFINITY;
    public Location referenceLocation;

    public ScaleCalculator(MapContent mapContent) {
        this.viewSource = mapContent;
    }

    public final void computeScale() {
        if (this.scaleX == Float.NEGATIVE_INFINITY) {
            MapContent mapContent = this.viewSource;
            this.referenceLocation = mapContent.mapCamera.getLocation();
            Location center = mapContent.mapCamera.getLocation();
            Location location = new Location(center);
            Location location2 = new Location(center);
            double lat = center.E;
            double shifted = lat + 0.01d;
            // step back near the pole so the shifted latitude stays valid
            double delta = shifted >= 90.0d ? -0.01d : 0.01d;
            // With lat 89.995, shifted is 90.005 and delta becomes -0.01; below that threshold
            // delta is +0.01.
            location.z(lat + delta);
            location2.A(center.F + delta);
            double[] coords = {center.F, center.E, location.F, location.E, location2.F, location2.E};
            float[] pixels = mapContent.getCooTransform().transform(coords, null);
            // scaleY divides the gap between the first values of the centre and location2 pairs by
            // their distance, scaleX the gap between the second values of the centre and location
            // pairs; Math.abs drops the direction.
            float[] scales = {(float) Math.abs((pixels[0] - pixels[4]) / StreamCloser.distance(center, location2)), (float) Math.abs((pixels[1] - pixels[3]) / StreamCloser.distance(center, location))};
            this.scaleY = scales[0];
            this.scaleX = scales[1];
        }
    }

    public final float getScale() {
        // scaleX is ensured first because its distance check may reset both values before scaleY
        // is read.
        ensureScaleX();
        ensureScaleY();
        return (this.scaleX + this.scaleY) / 2.0f;
    }

    public final float ensureScaleX() {
        double d;
        Location location = this.referenceLocation;
        if (location != null) {
            d = StreamCloser.distance(location, this.viewSource.mapCamera.getLocation());
        } else {
            d = 0.0d;
        }
        // A camera more than 100000 distance units from the reference resets both scales so the
        // next read recomputes them.
        if (d > 100000.0d) {
            this.scaleX = Float.NEGATIVE_INFINITY;
            this.scaleY = Float.NEGATIVE_INFINITY;
        }
        float f = this.scaleX;
        if (f > 0.0f) {
            return f;
        }
        computeScale();
        return this.scaleX;
    }

    public final float ensureScaleY() {
        float f = this.scaleY;
        if (f > 0.0f) {
            return f;
        }
        computeScale();
        return this.scaleY;
    }
}
