package app.geometry;

import audio.AudioFocusController;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Geometry;

import app.curve.Spline;

import app.util9.AppUtils;

/**
 * Snaps the points of each spline to a sorted set of boundary vertices and inserts boundary
 * vertices that lie near its edges.
 */
public final class PolygonClipOperation extends AudioFocusController {

    public Coordinate[] boundary;
    public double tolerance;

    /**
     * Creates a new clip operation.
     */
    public PolygonClipOperation(int type) {
        super(type);
    }

   /**
     * Snaps the points of a given {@link Spline} object to the boundary vertices
     * within the tolerance and inserts boundary vertices that lie close to one of
     * its edges.
     *
     * @param spline        input spline to be clipped
     * @param gf            parent geometry
     * @return clipped spline
     */
   @Override
   public final Spline clipSpline(Spline spline, final Geometry gf) {
        final Coordinate[] splineCoordinates = spline.controlPoints;

        // Scan the ring control points. If there are some points that are quite close
        // to one of the boundary vertices (distance < tolerance), replace them with
        // the boundary vertices, in place.
        //
       final double tolerance = this.tolerance;
        // A spline is closed when its first and last points coincide. A single point is treated as
        // open.
        boolean isClosed = false;
        if (splineCoordinates.length > 1) {
            isClosed = splineCoordinates[0].equals2D(splineCoordinates[splineCoordinates.length-1]);
        }
        // NOTE : intendedly, the "i" is incremented within the while loop!!!
        final CoordinateList cl = new CoordinateList();
        cl.ensureCapacity(splineCoordinates.length);
        cl.add(splineCoordinates, true);
        int i = 0;
        Coordinate bvp = null;
        // The repeated last point of a closed ring is skipped here and kept equal to the first
        // point below.
        int endIndex = cl.size();
        if (isClosed) {
            endIndex--;
        }
        while (i < endIndex) {

            // Find a boundary point near the spline point. If the pt is equal
            // to a boundary point, no change.
            final Coordinate cp = (Coordinate) cl.get(i);
            bvp = null;
            for (int j = 0; j < boundary.length; j++) {
                // A point that already equals a boundary vertex is left alone, even if another
                // vertex is within tolerance.
                if (cp.equals2D(boundary[j])) {
                    bvp = null;
                    break;
                }
                // The first vertex in boundary order within tolerance wins, not the nearest one.
                // Distance must be strictly below tolerance.
                if (cp.distance(boundary[j]) < tolerance) {
                    bvp = boundary[j];
                    break;
                }
            }
            if (bvp != null) {
                // Create a new boundary point coordinate. Replace the spline point with it.
                cl.set(i, new Coordinate(bvp));
                // If the first point was corrected and we're dealing
                // with a closed spline, also correct the last one.
                if (i == 0 && isClosed) {
                    cl.set(cl.size()-1, new Coordinate(bvp));
                }
            }
            i++;
        }

        // Second, for each boundary vertex insert it into the spline
        // if it's close to any edge of the spline.
        //
        final int bcnt = boundary.length;
        if (bcnt != 0) {
            // A closed boundary repeats its first vertex at the end, so that copy is skipped.
            final int bn = boundary[0].equals2D(boundary[boundary.length-1]) ? bcnt - 1 : bcnt;

            for (int j = 0; j < bn; j++) {
                final Coordinate bp = boundary[j];

                // On a single spline a boundary point should be inserted at most once.
                // This variable will contain the boundary point to be inserted (if any)
                // and the index it should be inserted to.
                Coordinate cpe = null;
                int cpeidx = -1;

                // Iterate over all the edges of the current spline. Find the closest
                // edge that is close enough to this boundary point.
                double mind = Double.MAX_VALUE;
                // Reuses i. Each boundary vertex scans the list as already modified by earlier
                // insertions.
                for (i = 0; i < cl.size() - 1; i++) {
                    final Coordinate ep = (Coordinate) cl.get(i);
                    final Coordinate np = (Coordinate) cl.get(i + 1);

                    // If either endpoint of the edge is equal to the current boundary
                    // point, we skip to the next boundary point.
                    if (ep.equals2D(bp) || np.equals2D(bp)) {
                        cpe = null;
                        cpeidx = -1;
                        break;
                    }

                    // Remember the closest edge within the tolerance.
                    final double dst = AppUtils.distanceToSegment(bp, ep, np);
                    // The closest qualifying edge wins. On ties the earlier edge is kept.
                    if (dst < tolerance && dst < mind) {
                        mind = dst;
                        cpe = bp;
                        // Insert between ep and np. For example, the edge from point 2 to point 3
                        // gives index 3.
                        cpeidx = i + 1;
                    }
                }
                if (cpeidx >= 0) {
                    // Insert a copy of the boundary point.
                    final Coordinate cpec = new Coordinate(cpe);
                    final int ssz = cl.size();
                    if (ssz > 0) {
                        // Ensure reasonably no duplicate coordinates are added.
                        if (cpeidx > 0 && ((Coordinate) cl.get(cpeidx - 1)).equals2D(cpec)) continue;
                        if (cpeidx < ssz && ((Coordinate) cl.get(cpeidx)).equals2D(cpec)) continue;
                    }
                    cl.add(cpeidx, cpec);
                }
            }
        }
        return new Spline(cl.toCoordinateArray());
    }


}
