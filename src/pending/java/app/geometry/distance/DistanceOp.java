/*
 * Computes the minimum distance and a pair of closest coordinates between two geometries.
 * distance() handles null, empty and point-to-point inputs itself; otherwise it calls
 * computeSegmentDistance, which does its work once per instance. That method fills result with one
 * GeometryLocation per input, index 0 for geoms[0]. It runs stages in order: a containment test
 * for areal inputs, LineString segment pairs, LineString segments against Points in both
 * directions, then Point pairs. All stages share minDistance, which only ever decreases, and the
 * whole computation stops as soon as it reaches 0.
 */
package app.geometry.distance;

import app.dispatch.MultiTypeCallback;
import app.install.ResultCollector;
import app.util9.AppUtils;

import com.google.android.gms.common.api.internal.c0_2;

import geometry.boundary.BoundaryClassifier;
import geometry.extract.LinearSegments;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import oa0.s;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

import render.path.ShapeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DistanceOp {
    public final Geometry[] geoms;
    /**
     * Starts at Double.MAX_VALUE, so the first finite distance found replaces it. Every stage
     * shares it, and it holds the answer once computeSegmentDistance finishes.
     */
    public double minDistance = Double.MAX_VALUE;
    public final BoundaryClassifier orientation = new BoundaryClassifier();
    /**
     * Null until computeSegmentDistance first runs, which makes it the marker that the work is
     * done. Slot 0 belongs to geoms[0] and slot 1 to geoms[1].
     */
    public GeometryLocation[] result;

    public DistanceOp(Geometry geometry0, Geometry geometry1) {
        Geometry[] geometryArr = new Geometry[2];
        this.geoms = geometryArr;
        geometryArr[0] = geometry0;
        geometryArr[1] = geometry1;
    }

    /**
     * Runs only when geoms[index] has dimension 2 or more. Each location gathered from the other
     * geometry is tested against every polygon of geoms[index]. The first classifyNode result
     * other than 2 sets minDistance to 0 and records that location together with the polygon,
     * using segment index -1 for the polygon. closestLocations is the caller's scratch pair; the
     * finished pair is copied into result.
     */
    public final void closestFromVertices(int index, GeometryLocation[] closestLocations) {
        if (this.geoms[index].getDimension() >= 2) {
            int other = 1 - index;
            ArrayList seg = ShapeUtils.collectSegments(this.geoms[index]);
            if (seg.size() > 0) {
                Geometry geometry = this.geoms[other];
                ArrayList locs = new ArrayList();
                ShapeUtils pointVisitor = new ShapeUtils(2);
                pointVisitor.segments = locs;
                geometry.d(pointVisitor);
                outer:
                for (int i = 0; i < locs.size(); i++) {
                    GeometryLocation loc = (GeometryLocation) locs.get(i);
                    for (int j = 0; j < seg.size(); j++) {
                        Polygon segArray = (Polygon) seg.get(j);
                        Coordinate locPt = loc.location;
                        if (2 != this.orientation.classifyNode(locPt, segArray)) {
                            this.minDistance = 0.0;
                            closestLocations[0] = loc;
                            closestLocations[1] = new GeometryLocation(segArray, -1, locPt);
                        }
                        // Checked after every polygon, so the first hit ends both loops at once.
                        if (this.minDistance <= 0.0) {
                            break outer;
                        }
                    }
                }
                // The pair is copied crosswise so result stays ordered by input. For index 1,
                // other is 0: result[0] gets the location from geoms[0] and result[1] gets the
                // polygon location on geoms[1].
                if (this.minDistance <= 0.0) {
                    GeometryLocation[] result = this.result;
                    result[other] = closestLocations[0];
                    result[index] = closestLocations[1];
                }
            }
        }
    }

    public final void computeSegmentDistance() {
        // The guard makes repeat calls from distance() and closestPoints() return at once and
        // leaves the first answer untouched.
        if (this.result != null) {
            return;
        }
        this.result = new GeometryLocation[2];
        GeometryLocation[] locs = new GeometryLocation[2];
        closestFromVertices(0, locs);
        // A containment hit on geoms[0] already gives distance 0, so geoms[1] is tested only when
        // there was none.
        if (!(this.minDistance <= 0.0)) {
            closestFromVertices(1, locs);
        }
        if (!(this.minDistance <= 0.0)) {
            GeometryLocation[] ptLocs = new GeometryLocation[2];
            Geometry[] geometryArr = this.geoms;
            ArrayList verts0 = ResultCollector.collectItems(geometryArr[0]);
            ArrayList verts1 = ResultCollector.collectItems(geometryArr[1]);
            List lines0 = LinearSegments.collect(geometryArr[0]);
            List lines1 = LinearSegments.collect(geometryArr[1]);
            outer:
            for (int i = 0; i < verts0.size(); i++) {
                LineString line0Vert = (LineString) verts0.get(i);
                for (int j = 0; j < verts1.size(); j++) {
                    LineString line1Vert = (LineString) verts1.get(j);
                    // A LineString pair whose envelopes are farther apart than the current minimum
                    // cannot improve it and is skipped. Pairs at exactly the minimum distance are
                    // still examined.
                    if (!(line0Vert.getEnvelopeInternal().distance(line1Vert.getEnvelopeInternal()) > this.minDistance)) {
                        Coordinate[] coords0 = line0Vert.getCoordinates();
                        Coordinate[] coords1 = line1Vert.getCoordinates();
                        // Segment k runs from coords0[k] to coords0[k + 1]. A LineString of n
                        // coordinates therefore has n - 1 segments, and one with a single
                        // coordinate has none.
                        segments:
                        for (int k = 0; k < coords0.length - 1; k++) {
                            int kNext = k + 1;
                            Envelope bounds = new Envelope(coords0[k], coords0[kNext]);
                            if (!(bounds.distance(line1Vert.getEnvelopeInternal()) > this.minDistance)) {
                                for (int m = 0; m < coords1.length - 1; m++) {
                                    int mNext = m + 1;
                                    if (!(bounds.distance(new Envelope(coords1[m], coords1[mNext])) > this.minDistance)) {
                                        Coordinate p0 = coords0[k];
                                        Coordinate p1 = coords0[kNext];
                                        Coordinate q0 = coords1[m];
                                        Coordinate q1 = coords1[mNext];
                                        double dist;
                                        // Distance between segment p0-p1 and segment q0-q1
                                        segmentDistance:
                                        {
                                            // A zero-length segment is a single point, so its
                                            // distance is the point-to-segment distance to the
                                            // other segment.
                                            if (p0.equals(p1)) {
                                                dist = AppUtils.distanceToSegment(p0, q0, q1);
                                            } else if (q0.equals(q1)) {
                                                dist = AppUtils.distanceToSegment(q1, p0, p1);
                                            } else {
                                                // Only segments with intersecting bounding boxes can
                                                // cross. Solving the two parametric lines gives s0
                                                // and r0, the fractional positions of the crossing
                                                // along the two segments; if both lie within 0..1,
                                                // the segments cross and the distance is 0. Example:
                                                // p0=(0,0), p1=(2,2), q0=(0,2), q1=(2,0) give a
                                                // denominator of -8, and s0 = r0 = 0.5.
                                                if (Envelope.intersects(p0, p1, q0, q1)) {
                                                    double dx0 = p1.x - p0.x;
                                                    double dy1 = q1.y - q0.y;
                                                    double dy0 = p1.y - p0.y;
                                                    double dx1 = q1.x - q0.x;
                                                    double denominator = dy1 * dx0 - dx1 * dy0;
                                                    // A zero denominator means the segments are
                                                    // parallel. The crossing test is then skipped and
                                                    // the endpoint distances decide.
                                                    if (denominator != 0.0) {
                                                        double offsetY = p0.y - q0.y;
                                                        double offsetX = p0.x - q0.x;
                                                        double s0 = (dx0 * offsetY - dy0 * offsetX) / denominator;
                                                        double r0 = (dx1 * offsetY - dy1 * offsetX) / denominator;
                                                        if (!(r0 < 0.0) && !(r0 > 1.0) && !(s0 < 0.0) && !(s0 > 1.0)) {
                                                            dist = 0.0;
                                                            break segmentDistance;
                                                        }
                                                    }
                                                }
                                                // Without a crossing, the closest approach between
                                                // two segments always involves an endpoint. The
                                                // distance is therefore the smallest of the four
                                                // endpoint-to-segment distances, which the chain of
                                                // comparisons below reduces to dist. Example:
                                                // (0,0)-(1,0) against (0,1)-(1,1) gives 1 from every
                                                // endpoint.
                                                double distP0 = AppUtils.distanceToSegment(p0, q0, q1);
                                                double distP1 = AppUtils.distanceToSegment(p1, q0, q1);
                                                double distQ0 = AppUtils.distanceToSegment(q0, p0, p1);
                                                dist = AppUtils.distanceToSegment(q1, p0, p1);
                                                int unusedFlag = bb0.b_2.b;
                                                if (distP1 < distP0) {
                                                    distP0 = distP1;
                                                }
                                                if (!(distQ0 < distP0)) {
                                                    distQ0 = distP0;
                                                }
                                                if (!(dist < distQ0)) {
                                                    dist = distQ0;
                                                }
                                            }
                                        }
                                        // Only a strictly smaller distance replaces the current
                                        // pair, so on a tie the earlier pair is kept. When
                                        // locationIndexTowardsB reports an intersection point,
                                        // that point is used for both ends. Otherwise four
                                        // candidates are compared, each pairing an endpoint of one
                                        // segment with the coordinate the other segment's a method
                                        // derives from it. The candidate with the strictly
                                        // smallest c value wins.
                                        if (dist < this.minDistance) {
                                            this.minDistance = dist;
                                            s segment = new s(coords0[k], coords0[kNext]);
                                            s segment2 = new s(coords1[m], coords1[mNext]);
                                            c0_2 locationIndexTowardsB = new c0_2(1);
                                            locationIndexTowardsB.b(segment.a, segment.b, segment2.a, segment2.b);
                                            Coordinate intersectionAt;
                                            if (locationIndexTowardsB.e()) {
                                                intersectionAt = ((Coordinate[]) locationIndexTowardsB.e)[0];
                                            } else {
                                                intersectionAt = null;
                                            }
                                            Coordinate[] closest;
                                            if (intersectionAt != null) {
                                                closest = new Coordinate[]{intersectionAt, intersectionAt};
                                            } else {
                                                closest = new Coordinate[2];
                                                Coordinate proj0 = segment.a(segment2.a);
                                                double best = proj0.c(segment2.a);
                                                closest[0] = proj0;
                                                closest[1] = segment2.a;
                                                Coordinate proj1 = segment.a(segment2.b);
                                                double cand = proj1.c(segment2.b);
                                                if (cand < best) {
                                                    closest[0] = proj1;
                                                    closest[1] = segment2.b;
                                                    best = cand;
                                                }
                                                Coordinate proj2 = segment2.a(segment.a);
                                                double cand2 = proj2.c(segment.a);
                                                if (cand2 < best) {
                                                    closest[0] = segment.a;
                                                    closest[1] = proj2;
                                                    best = cand2;
                                                }
                                                Coordinate proj3 = segment2.a(segment.b);
                                                if (proj3.c(segment.b) < best) {
                                                    closest[0] = segment.b;
                                                    closest[1] = proj3;
                                                }
                                            }
                                            // k and m record which segment of each LineString
                                            // holds the closest coordinate.
                                            ptLocs[0] = new GeometryLocation(line0Vert, k, closest[0]);
                                            ptLocs[1] = new GeometryLocation(line1Vert, m, closest[1]);
                                        }
                                        // Leaves the segment loops for this LineString pair. The
                                        // check after the inner pair loop then ends the outer loop
                                        // too.
                                        if (this.minDistance <= 0.0) {
                                            break segments;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (this.minDistance <= 0.0) {
                        break outer;
                    }
                }
            }
            // A stage that found nothing leaves ptLocs[0] null, which storeResult skips. result
            // therefore changes only when a stage lowered minDistance.
            storeResult(ptLocs, false);
            if (this.minDistance <= 0.0) {
                return;
            }
            // Cleared so that an empty outcome from the next stage can be recognised; the previous
            // pair is already in result.
            ptLocs[0] = null;
            ptLocs[1] = null;
            closestVertexToSegments(verts0, lines1, ptLocs);
            storeResult(ptLocs, false);
            if (this.minDistance <= 0.0) {
                return;
            }
            ptLocs[0] = null;
            ptLocs[1] = null;
            // Here ptLocs[0] lies on a LineString of geoms[1] and ptLocs[1] on a Point of
            // geoms[0]. The pair is swapped to keep result ordered by input.
            closestVertexToSegments(verts1, lines0, ptLocs);
            storeResult(ptLocs, true);
            if (this.minDistance <= 0.0) {
                return;
            }
            ptLocs[0] = null;
            ptLocs[1] = null;
            // The last stage compares every non-empty Point of geoms[0] with every non-empty Point
            // of geoms[1] directly. It stores the pair before the early return, so a zero-distance
            // pair is not lost.
            for (int i = 0; i < lines0.size(); i++) {
                Point line0 = (Point) lines0.get(i);
                if (!line0.isEmpty()) {
                    for (int j = 0; j < lines1.size(); j++) {
                        Point line1 = (Point) lines1.get(j);
                        if (!line1.isEmpty()) {
                            double dist = line0.getCoordinate().distance(line1.getCoordinate());
                            if (dist < this.minDistance) {
                                this.minDistance = dist;
                                ptLocs[0] = new GeometryLocation(line0, 0, line0.getCoordinate());
                                ptLocs[1] = new GeometryLocation(line1, 0, line1.getCoordinate());
                            }
                            if (this.minDistance <= 0.0) {
                                storeResult(ptLocs, false);
                                return;
                            }
                        }
                    }
                }
            }
            storeResult(ptLocs, false);
        }
    }

    /**
     * Measures each non-empty Point in segs against every segment of each LineString in verts,
     * skipping pairs whose envelopes lie farther apart than minDistance. An improvement puts the
     * LineString location in ptLocs[0], with segment index k and the coordinate from
     * closestSegment.a. It puts the Point in ptLocs[1] with index 0. Reaching 0 returns at once.
     */
    public final void closestVertexToSegments(ArrayList verts, List segs, GeometryLocation[] ptLocs) {
        for (int i = 0; i < verts.size(); i++) {
            LineString vertex = (LineString) verts.get(i);
            for (int j = 0; j < segs.size(); j++) {
                Point line = (Point) segs.get(j);
                if (!line.isEmpty()) {
                    if (vertex.getEnvelopeInternal().distance(line.getEnvelopeInternal()) > this.minDistance) {
                        continue;
                    }
                    Coordinate[] coordinates = vertex.getCoordinates();
                    Coordinate line0Pt = line.getCoordinate();
                    for (int k = 0; k < coordinates.length - 1; k++) {
                        Coordinate segStart = coordinates[k];
                        Coordinate segEnd = coordinates[k + 1];
                        double dist = AppUtils.distanceToSegment(line0Pt, segStart, segEnd);
                        if (dist < this.minDistance) {
                            this.minDistance = dist;
                            s closestSegment = new s(coordinates[k], coordinates[k + 1]);
                            Coordinate closestPoint = closestSegment.a(line0Pt);
                            ptLocs[0] = new GeometryLocation(vertex, k, closestPoint);
                            ptLocs[1] = new GeometryLocation(line, 0, line0Pt);
                        }
                        // This break only leaves the segment loop; the return below ends the other
                        // two loops.
                        if (this.minDistance <= 0.0) {
                            break;
                        }
                    }
                    if (this.minDistance <= 0.0) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Null inputs are rejected, empty inputs report 0, and two Points use their coordinate
     * distance. These shortcuts leave minDistance and result untouched; every other pair goes
     * through computeSegmentDistance.
     */
    public final double distance() {
        Geometry[] geometryArr = this.geoms;
        if (geometryArr[0] == null || geometryArr[1] == null) {
            Intrinsics.throwIllegalArgument("null geometries are not supported");
            return 0.0;
        }
        if (geometryArr[0].isEmpty() || geometryArr[1].isEmpty()) {
            return 0.0;
        }
        if (geometryArr[0] instanceof Point && geometryArr[1] instanceof Point) {
            return geometryArr[0].getCoordinate().distance(geometryArr[1].getCoordinate());
        }
        computeSegmentDistance();
        return this.minDistance;
    }

    /**
     * Always runs the full computation if it has not run yet, even for inputs that distance()
     * would shortcut. Returns the coordinates of result ordered geoms[0], then geoms[1].
     */
    public final Coordinate[] closestPoints() {
        computeSegmentDistance();
        Coordinate[] closestPts = new Coordinate[2];
        closestPts[0] = this.result[0].location;
        closestPts[1] = this.result[1].location;
        return closestPts;
    }

    /**
     * A null first slot marks a stage that found nothing, and result is left unchanged. swap
     * reverses the pair for the stage that measured geoms[1] against geoms[0].
     */
    public final void storeResult(GeometryLocation[] minDistanceLocGeoms, boolean swap) {
        if (minDistanceLocGeoms[0] == null) {
            return;
        }
        GeometryLocation[] result = this.result;
        if (swap) {
            result[0] = minDistanceLocGeoms[1];
            result[1] = minDistanceLocGeoms[0];
            return;
        }
        result[0] = minDistanceLocGeoms[0];
        result[1] = minDistanceLocGeoms[1];
    }
}
