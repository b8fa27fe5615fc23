/*
 * Finds where a label sits inside a width-by-height box by running a short segment from the box
 * center, or from a point near it, toward an edge and intersecting it with the geometry field.
 * getAnchorPoint finds the hit point, and getLabelPosition keeps it, mirrors its x or y against
 * width or height, or centers it. Both read the public fields, so geometry, width and height must
 * be set before either call.
 */
package label;

import android.graphics.Point;

import i2.m_2;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

import app.collections2.l_2;

public final class LabelPlacer {

    /**
     * Shape the segments are clipped against, in the same space as width and height; it is used
     * without a null check.
     */
    public Geometry geometry;

    public int width;
    public int height;

    /**
     * With width 100 and height 40, a CC_RC hit at (90, 20) gives (100 - 90, 20) = (10, 20), and a
     * CC_CB hit at (50, 35) gives (50, 40 - 35) = (50, 5). The x of CC_CT and CC_CB is w / 2 in
     * integer division, so a width of 101 gives 50.
     */
    public final Point getLabelPosition(final LabelAnchor anchor) {
        final int w = width;
        final int h = height;
        final Point anchorPoint = getAnchorPoint(anchor);
        switch (anchor) {
            case CC_LC:
                return new Point(anchorPoint.x, anchorPoint.y);
            case CC_CT:
                return new Point(w / 2, anchorPoint.y);
            case CC_RC:
                return new Point(w - anchorPoint.x, anchorPoint.y);
            case CC_CB:
                return new Point(w / 2, h - anchorPoint.y);
            case CB_LB:
                return new Point(anchorPoint.x, h - anchorPoint.y);
            case LC_LB:
                return new Point(anchorPoint.x, h - anchorPoint.y);
            case CT_LT:
                return new Point(anchorPoint.x, anchorPoint.y);
        }
        m_2.a();
        return null;
    }

    /**
     * Intersects the segment of the given anchor with the geometry; falls back
     * to the segment itself when nothing is hit.
     */
    public final Point getAnchorPoint(final LabelAnchor anchor) {
        final int h = height;
        final int w = width;
        final Coordinate[] arr;
        switch (anchor) {
            case CC_LC:
                // Each segment ends one unit past the box edge; for width 100 and height 40, CC_LC
                // runs from (50, 20) to (-1, 20).
                final double h2 = h / 2.0;
                arr = new Coordinate[]{new Coordinate(w / 2.0, h2), new Coordinate(-1, h2)};
                break;
            case CC_CT:
                double w2 = w / 2.0;
                arr = new Coordinate[]{new Coordinate(w2, h / 2.0), new Coordinate(w2, -1)};
                break;
            case CC_RC:
                double w3 = w / 2.0;
                double h3 = h / 2.0;
                arr = new Coordinate[]{new Coordinate(w3, h3), new Coordinate(w + 1.0, h / 2.0)};
                break;
            case CC_CB:
                final double v1 = h / 2.0;
                arr = new Coordinate[]{new Coordinate(w / 2.0, v1), new Coordinate(w / 2.0, h + 1.0)};
                break;
            case CT_LT:
                // CT_LT first resolves CC_CT, then runs leftward from the center column at that
                // hit's y plus one.
                final Point p = getAnchorPoint(LabelAnchor.CC_CT);
                arr = new Coordinate[]{new Coordinate(w / 2.0, p.y + 1.0), new Coordinate(-1, p.y + 1.0)};
                break;
            case LC_LB:
                // LC_LB runs vertically at x = 1, from mid-height to one unit past the bottom.
                arr = new Coordinate[]{new Coordinate(1.0, h / 2.0), new Coordinate(1.0, h + 1.0)};
                break;
            case CB_LB:
                // CB_LB resolves CC_CB and runs leftward at that hit's y minus one.
                final Point p2 = getAnchorPoint(LabelAnchor.CC_CB);
                arr = new Coordinate[]{new Coordinate(w / 2.0, p2.y - 1.0), new Coordinate(-1, p2.y - 1.0)};
                break;
            default:
                m_2.a();
                return null;
        }
        LineString nodes = new GeometryFactory().createLineString(arr);
        Geometry ng = geometry.intersection(nodes);
        Geometry node = null;
        // An empty intersection counts as no hit, the same as a null result.
        if (ng != null && !(ng.getCoordinates().length == 0)) {
            node = ng;
        }
        if (node != null) {
            // Only the first component is used, and its last coordinate becomes the point; the int
            // casts truncate toward zero, so (10.7, 20.0) gives (10, 20).
            Geometry nn = node.getGeometryN(0);
            if (nn != null) {
                return new Point((int) kotlin.collections.ArraysKt.last(nn.getCoordinates()).x, (int) kotlin.collections.ArraysKt.last(nn.getCoordinates()).y);
            }
        }
        final Coordinate[] arr2 = arr;
        // With no hit, the point is read from the a and b fields of l_2.B0 applied to the segment
        // array.
        return new Point((int) l_2.B0(arr).a, (int) l_2.B0(arr2).b);
    }
}
