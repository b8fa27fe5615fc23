package app.navigation2;

import app.geo.StreamCloser;
import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

/**
 * Guidance to a single point: the distance and bearing to it follow each new location; it has no
 * route, so the distance along the route is the straight one and it can never be off track.
 */
public class PointNavigation extends ChannelHolder {

    /** Point that is guided to. */
    public Point point;

    /** Whether the point was reached. */
    public boolean arrived;

    /** Index of the next guidance step (Integer.MAX_VALUE for none yet). */
    public int stepIndex = Integer.MAX_VALUE;

    /** Straight distance from the last location to the point (m). */
    public double distance;

    /** Bearing from the last location to the point (degrees, -180 to 180). */
    public double bearing;

    /** Time the guidance started (ms), 0 if not yet. */
    public long startTime;

    public PointNavigation(int kind) {
        super(kind);
    }

    @Override
    public Point getCurrentPoint() {
        return point;
    }

    /**
     * The bearing to the point, as TrackNavigator gives it under this name (its bearing to the
     * target) and GuideNavigator hands it to the listeners' bearingToTarget (the compass arrow).
     */
    @Override
    public float getStraightDistance() {
        return (float) bearing;
    }

    @Override
    public float getRouteDistance() {
        return (float) distance;
    }

    @Override
    public String getTargetName() {
        return point == null || point.getName() == null ? "" : point.getName();
    }

    @Override
    public void onLocationChanged(Location l) {
        if (point != null && StreamCloser.isValid(l) && StreamCloser.isValid(point.getLocation())) {
            distance = StreamCloser.distance(l, point.getLocation());
            bearing = StreamCloser.bearing(l, point.getLocation());
        }
    }

    @Override
    public void notifyIfOffTrack(double distance) {
        // a point has no track to leave
    }

    /** Point that is guided to. */
    public Point getTarget() {
        return point;
    }

    /** Straight distance from the last location to the point (m). */
    public float getDistanceToTarget() {
        return (float) distance;
    }

    @Override
    public void onStart() {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
    }
}
