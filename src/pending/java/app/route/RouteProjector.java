package app.route;

import app.coordinate.ServiceHelpers;
import app.geo.StreamCloser;
import app.map3.MapTransform;

import java.util.List;

import locus.api.objects.extra.Location;

/**
 * Performs route-relative projections of a position onto route segments.
 */
public final class RouteProjector {

    /**
     * Singleton accessor
     */
    public static final RouteProjector INSTANCE = new RouteProjector();

    /**
     * Scratch pad buffers to minimize GC churn
     */
    public static final double[] mTmpLatLon = new double[6];
    /**
     * These shared static buffers are why projectOntoSegment is synchronized. Concurrent calls
     * would overwrite each other's coordinates.
     */
    public static final float[] mTmpXyxy = new float[6];

    /**
     * Finds the projection M of point p onto the line through start and end,
     * computed either in screen pixels (toScreen) or directly in coordinates,
     * and classifies M as before, inside or after the segment.
     */
    public final synchronized VectorResult projectOntoSegment(Location start, Location end, int pos, Location p, boolean toScreen) {
        Location res = new Location();
        if (toScreen) {
            // Input is laid out as (F, E) pairs for start, end and p. The pixel output
            // follows the same order as x, y pairs.
            mTmpLatLon[0] = start.F; mTmpLatLon[1] = start.E;
            mTmpLatLon[2] = end.F; mTmpLatLon[3] = end.E;
            mTmpLatLon[4] = p.F; mTmpLatLon[5] = p.E;
            // Without an overlay layer, the result is BEFORE with every distance and the bearing
            // set to Double.MAX_VALUE, and M left unset.
            if (ServiceHelpers.getMainTaskQueue().getBaseLayer() == null) {
                // no overlay layer, projection to screen is not possible
                return new VectorResult(pos,
                        RelativePosition.BEFORE,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE,
                        Double.MAX_VALUE, start, end, res);
            } else {
                MapTransform transform = ServiceHelpers.getMainTaskQueue().getCooTransform();
                transform.projectToPixels(mTmpLatLon, mTmpXyxy);
                float x1 = mTmpXyxy[2] - mTmpXyxy[0];
                float y1 = mTmpXyxy[3] - mTmpXyxy[1];
                // u is the projection parameter: dot product over squared segment length. 0 is
                // start, 1 is end, e.g. start (0,0), end (10,0), point (4,3) gives 0.4, so
                // M=(4,0). Equal start and end give 0/0, which is NaN.
                float u = (mTmpXyxy[4] - mTmpXyxy[0]) * x1 + (mTmpXyxy[5] - mTmpXyxy[1]) * y1;
                u /= (float) (x1 * x1 + y1 * y1);
                // u is computed in pixels but applied to coordinates, so M is interpolated between
                // start and end along the same fraction.
                res.z(start.E + u * (end.E - start.E));
                res.A(start.F + u * (end.F - start.F));
            }
        } else {
            double x1 = start.F;
            double y1 = start.E;
            double x2 = end.F;
            double y2 = end.E;
            double x3 = p.F;
            double y3 = p.E;
            double u = (x3 - x1) * (x2 - x1) + (y3 - y1) * (y2 - y1);
            u /= (x2 - x1) * (x2 - x1) +(y2 - y1) * (y2 - y1);
            res.A(x1 + u * (x2 - x1));
            res.z(y1 + u * (y2 - y1));
        }

        // Compute trajectory.
        Double[] traj = {
                StreamCloser.distance(start, end),
                StreamCloser.bearing(start, end)
        };

        // Do the same for the position of M relative to the start.
        Double[] posM = {
                StreamCloser.distance(start, res),
                StreamCloser.bearing(start, res)
        };

        // Do the same for M relative to the position p.
        Double[] posEnd = {
                StreamCloser.distance(p, res),
                StreamCloser.bearing(p, res)
        };

        // Estimate where M lies relative to the segment.
        double delta = Math.abs(posM[1] - traj[1]);
        // M counts as ahead of start when its bearing is within 45° of the segment bearing. It is
        // then INSIDE if no farther than the segment length, and AFTER otherwise. Every other case
        // is BEFORE.
        RelativePosition relPos = delta < 45 ? (posM[0] <= traj[0] ? RelativePosition.INSIDE : RelativePosition.AFTER) : RelativePosition.BEFORE;
        // Argument order: pos, relPos, start-to-M distance, segment length, p-to-M distance,
        // segment bearing, start, end, M.
        return new VectorResult(pos, relPos, posM[0], traj[0], posEnd[0], traj[1], start, end, res);
    }

    /**
     * Projects p onto the route segment ending at the point wpkPos. For the first
     * point the segment starts at the next point mirrored behind it.
     */
    public final VectorResult projectOntoRoute(List routePoints, int wpkPos, int kwpPos, Location p) {
        // wpkPos must be a valid index; wpkPos 0 also requires a point at index 1.
        Location a = (Location) routePoints.get(wpkPos);
        Location p1;
        if (wpkPos == 0) {
            // Handle start point separately, mirror the next point behind it.
            Location next = (Location) routePoints.get(1);
            p1 = new Location();
            p1.B(p.g((byte) 9));
            double y = a.E;
            // Reflects next through app.util's coordinates, 2*app.util - next, e.g. app.util E=10
            // and next E=12 give 8.
            p1.z((y - next.E) * 1.0 + y);
            double x = a.F;
            p1.A((x - next.F) * 1.0 + x);
        } else if (wpkPos == kwpPos) {
            // Handle end point separately.
            p1 = (Location) routePoints.get(wpkPos - 1);
            Location mirrored = new Location();
            mirrored.B(p.g((byte) 9));
            double y = a.E;
            mirrored.z((y - p1.E) * 1.0 + y);
            double x = a.F;
            mirrored.A((x - p1.F) * 1.0 + x);
        } else {
            // Inner points use the segment from the previous point to this one.
            p1 = (Location) routePoints.get(wpkPos - 1);
            Location next = (Location) routePoints.get(wpkPos + 1);
        }

        // Every branch projects onto the segment from p1 to a in screen space, labelled with
        // wpkPos.
        return projectOntoSegment(p1, a, wpkPos, p, true);
    }
}
