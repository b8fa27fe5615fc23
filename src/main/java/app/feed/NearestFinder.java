/*
 * Gives the same four public fields two separate uses. computeAnchor reads xAmount and yAmount as
 * offsets, and xUnit and yUnit as OffsetUnit values. It turns them into a top-down position inside
 * a width-by-height area. As a KdNodeVisitor, visit reads yUnit as the target Coordinate and
 * xAmount as the search radius, and keeps the best KdNode so far in xUnit and its distance in
 * yAmount. Before visiting, set the target and radius and leave xUnit null; read the nearest node
 * from xUnit afterwards.
 */
package app.feed;

import org.locationtech.jts.index.kdtree.KdNode;

public final class NearestFinder implements org.locationtech.jts.index.kdtree.KdNodeVisitor {
    public double xAmount;
    public Object xUnit;
    public double yAmount;
    public Object yUnit;

    // Resolves the anchor point; the y axis is measured from the bottom edge.
    public static double [] computeAnchor(NearestFinder finderObj, double width, double height) {
        double [] result = new double [2];
        if (result.length != 2) {
            result = new double [2];
        }
        // A unit that is not an OffsetUnit fails this cast; a null unit leaves result[0] at 0.
        OffsetUnit xUnit = (OffsetUnit) finderObj.xUnit;
        if (xUnit == OffsetUnit.FRACTION) {
            result[0] = width * finderObj.xAmount;
        } else if (xUnit == OffsetUnit.PIXELS) {
            result[0] = finderObj.xAmount;
        } else if (xUnit == OffsetUnit.INSET_PIXELS) {
            result[0] = width - finderObj.xAmount;
        }

        OffsetUnit yUnit = (OffsetUnit) finderObj.yUnit;
        if (yUnit == OffsetUnit.FRACTION) {
            // Example: height 100 and yAmount 0.25 give 75, a quarter above the bottom;
            // INSET_PIXELS counts from the top instead.
            result[1] = (1.0D - finderObj.yAmount) * height;
        } else if (yUnit == OffsetUnit.PIXELS) {
            result[1] = height - finderObj.yAmount;
        } else if (yUnit == OffsetUnit.INSET_PIXELS) {
            result[1] = finderObj.yAmount;
        }

        return result;
    }

    // Keeps the closest node within range; on equal distance the smaller coordinate wins.
    @Override
    public void visit(KdNode node) {
        org.locationtech.jts.geom.Coordinate target = (org.locationtech.jts.geom.Coordinate) yUnit;
        org.locationtech.jts.geom.Coordinate point = node.getCoordinate();
        double distance = target.distance(point);
        // Nodes farther than xAmount are ignored, so xUnit stays null if none is in range.
        if (distance <= xAmount) {
            KdNode nearest = (KdNode) xUnit;
            if (nearest != null) {
                double best = yAmount;
                // Replaces on a strictly shorter distance, or on an equal one when point compares
                // less than or equal to the current nearest (x first, then y).
                if (!(distance < best) && (distance != best || point.compareTo(nearest.getCoordinate()) >= 1)) {
                    return;
                }
            }

            xUnit = node;
            yAmount = distance;
        }
    }
}
