/*
 * Accumulates weighted sums over a geometry's parts. Polygons add fan-triangle area and
 * area-weighted vertex sums, every path adds length-weighted segment midpoints, and points or
 * zero-length paths add to a plain coordinate sum with a count. accumulateGeometry dispatches on
 * type and recurses through composite children, passing work to accumulateTriangle and
 * accumulateRing, which only add to the public fields. The four Coordinate sums are dereferenced
 * but never created here, so the caller must set them. Totals are never reset, so successive calls
 * add together.
 */
package geometry.boundary;

import app.geocache.util.LocusUtils;
import geom.ArrayType;
import geom.ComposedType;
import org.locationtech.jts.geom.Coordinate;
import geom.Geometry2;
import geom.LineGeometry;
import geom.LineNode;

/** Accumulates signed area, centroid, and length from a geometry. */
public final class AreaAccumulator {
    /**
     * Sum over fan triangles of (x and y sum of the three vertices) times the doubled signed area.
     * Dividing by 3 times signedArea gives the area centroid.
     */
    public Coordinate centroidSum;
    /**
     * Sum of segment midpoints, each scaled by its segment length. Divided by lengthTotal it gives
     * the length-weighted centroid.
     */
    public Coordinate centroidWeighted;
    /**
     * Scratch holder, overwritten on every accumulateTriangle call.
     */
    public Coordinate scratchNode;
    /**
     * Plain sum of point coordinates, paired with segmentCount as the number of points added.
     */
    public Coordinate degenerateSum;
    /**
     * Fan apex, set from the shell's first coordinate. It is left unchanged for the holes, so hole
     * triangles also fan from the shell's start. If the shell is empty, the value from a previous
     * polygon is kept.
     */
    public Coordinate previousNode;
    /**
     * Sum of cross products, which is twice the signed area.
     */
    public double signedArea;
    public double lengthTotal;
    public int segmentCount;

    /** Adds the contribution of a geometry and its parts to the running totals. */
    public final void accumulateGeometry(Geometry2 geometry) {
        int i;
        if (geometry.isEmpty()) {
            return;
        }
        if (geometry instanceof LineGeometry) {
            Coordinate point = geometry.getPoint();
            // This type is treated as a single point: its coordinate is counted, and no length or
            // area is added.
            this.segmentCount++;
            this.degenerateSum.x += point.x;
            this.degenerateSum.y += point.y;
        } else if (geometry instanceof LineNode) {
            accumulateRing(((LineNode) geometry).spline.controlPoints);
        } else if (geometry instanceof ArrayType) {
            ArrayType arrayType = (ArrayType) geometry;
            Coordinate[] coords = arrayType.ring.spline.controlPoints;
            if (coords.length > 0) {
                this.previousNode = coords[0];
            }
            // For the shell the flag is the negation of isConvexArray, while holes use the result
            // as is. A hole with the same isConvexArray result as its shell therefore adds with
            // the opposite sign.
            boolean flag = !LocusUtils.isConvexArray(coords);
            // For the square (0,0),(1,0),(1,1),(0,1),(0,0) with flag true, j=0 and j=3 are
            // degenerate and give 0. j=1 and j=2 each give 1, so signedArea gains 2. centroidSum
            // gains (2,1) plus (1,2), which is (3,3), and 3 divided by 3×2 gives the centroid
            // (0.5,0.5).
            for (int j = 0; j < coords.length - 1; j++) {
                Coordinate a = this.previousNode;
                Coordinate b = coords[j];
                Coordinate c = coords[j + 1];
                accumulateTriangle(a, b, c, flag);
            }
            // The shell and every hole also add their perimeter to the length sums.
            accumulateRing(coords);
            for (int k = 0; k < arrayType.holes.length; k++) {
                Coordinate[] coords2 = arrayType.holes[k].spline.controlPoints;
                boolean flag2 = LocusUtils.isConvexArray(coords2);
                for (int l = 0; l < coords2.length - 1; l++) {
                    Coordinate a = this.previousNode;
                    Coordinate b = coords2[l];
                    Coordinate c2 = coords2[l + 1];
                    accumulateTriangle(a, b, c2, flag2);
                }
                accumulateRing(coords2);
            }
        } else if (geometry instanceof ComposedType) {
            ComposedType composedType = (ComposedType) geometry;
            i = 0;
            while (true) {
                Geometry2[] childArray = composedType.children;
                if (i >= childArray.length) {
                    break;
                }
                // Children are folded in order by recursion, so nested collections add to the same
                // totals.
                accumulateGeometry(childArray[i]);
                i++;
            }
        }
    }

    /** Adds the length-weighted segment midpoints of a coordinate path to the totals. */
    public final void accumulateRing(Coordinate[] coordinateArray) {
        double radiusSum = 0.0;
        for (int i = 0; i < coordinateArray.length - 1; i++) {
            Coordinate coordinate = coordinateArray[i];
            double dist = coordinate.distance(coordinateArray[i + 1]);
            // Repeated consecutive vertices give zero distance and are skipped, so they add
            // nothing.
            if (dist != 0.0) {
                radiusSum += dist;
                // For the segment (0,0) to (2,0), dist is 2 and the midpoint is (1,0), so
                // centroidWeighted gains (2,0) and lengthTotal gains 2.
                double x = (coordinateArray[i].x + coordinateArray[i + 1].x) / 2.0;
                double y = (coordinateArray[i].y + coordinateArray[i + 1].y) / 2.0;
                this.centroidWeighted.x += x * dist;
                this.centroidWeighted.y += y * dist;
            }
        }
        this.lengthTotal += radiusSum;
        // a path of zero length counts as a single point
        if (radiusSum == 0.0 && coordinateArray.length > 0) {
            Coordinate coordinate = coordinateArray[0];
            this.segmentCount++;
            this.degenerateSum.x += coordinate.x;
            this.degenerateSum.y += coordinate.y;
        }
    }

    /** Adds a signed triangle contribution, flipped for hole winding. */
    public final void accumulateTriangle(Coordinate a, Coordinate b, Coordinate c, boolean flag) {
        // The sign multiplier lets shell and hole triangles cancel or add depending on the flag
        // chosen by the caller.
        double mult = flag ? 1.0 : (-1.0);
        double xSum = a.x + b.x + c.x;
        double ySum = a.y + b.y + c.y;
        this.scratchNode.x = xSum;
        this.scratchNode.y = ySum;
        // The cross product of the edges from a is twice the triangle's signed area, scaled by the
        // sign multiplier.
        double multCross = ((b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)) * mult;
        this.centroidSum.x += scratchNode.x * multCross;
        this.centroidSum.y += scratchNode.y * multCross;
        this.signedArea += multCross;
    }

}
