/*
 * Holds one vertex of a measured path: its screen position, its location, and the screen and
 * geographic distances summed along the path up to it.
 */
package route;

import locus.api.objects.extra.Location;

public final class MeasuredPoint {
    public float geoDistance;
    public float screenDistance;
    public final Location location;
    public final float screenX;
    public final float screenY;

    public MeasuredPoint(float screenX, float screenY, Location location) {
        this.screenX = screenX;
        this.screenY = screenY;
        this.location = location;
    }
}
