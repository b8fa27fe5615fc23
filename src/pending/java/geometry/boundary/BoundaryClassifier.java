/*
 * Classifies a coordinate against a geometry as location code 0, 1 or 2. classifyNode sends a line
 * or polygon component straight to classifyLineNode or classifyAreaNode. For any other geometry it
 * resets crossings and sawBoundary, walks the parts with visitNode, which feeds each part's code
 * to recordResult, and then folds the tallies with a mod-2 rule. These two fields are instance
 * state shared across the walk, so one instance serves one classification at a time. A direct
 * visitNode call adds to whatever tallies are already there.
 */
package geometry.boundary;

import algorithm.RingPosition;
import format.ErrorFormatter;
import geom.ArrayType;
import geom.ComposedType;
import org.locationtech.jts.geom.Coordinate;
import geom.CsvSeparator;
import geom.Geometry2;
import geom.GeometryCollection;
import geom.LineGeometry;
import geom.LineNode;
import geom.LinearRing;
import geom.MultiPointGeometry;
import logging.Log2;

/** Locates a point relative to a geometry, returning a location code. */
public final class BoundaryClassifier {
    /**
     * Count of parts that returned code 1. Only its parity and whether it is nonzero are read.
     */
    public int crossings;
    /**
     * Set when any part returned code 0.
     */
    public boolean sawBoundary;

    /** Classifies a point against a polygon's shell and holes. */
    public static int classifyAreaNode(Coordinate coordinate, ArrayType arrayType) {
        LinearRing linearRing = arrayType.ring;
        // An empty shell or a point outside the shell's envelope gives 2 without running the ring
        // test.
        if (linearRing.isEmpty()) {
            return 2;
        } else if (!linearRing.getEnvelope().contains(coordinate)) {
            return 2;
        } else {
            int result = RingPosition.locate(coordinate,
                    linearRing.spline.controlPoints);
            // Codes 2 and 1 from the shell are final. Only a shell result of 0 goes on to test the
            // holes.
            if (result == 2) {
                return 2;
            }
            if (result == 1) {
                return 1;
            }
            // The first hole that returns 0 makes the point 2, and the first that returns 1 makes
            // it 1. Holes that return 2, including those whose envelope misses the point, are
            // skipped. If no hole decides, the result stays 0.
            for (int i = 0; true; i++) {
                LinearRing[] holeArray = arrayType.holes;
                if (i >= holeArray.length) {
                    break;
                }
                LinearRing holeRing = holeArray[i];
                int holeResult;
                if (!holeRing.getEnvelope().contains(coordinate)) {
                    holeResult = 2;
                } else {
                    holeResult = RingPosition.locate(coordinate,
                            holeRing.spline.controlPoints);
                }
                if (holeResult == 0) {
                    return 2;
                }
                if (holeResult == 1) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /** Classifies a point against a linear curve, honoring endpoint rules. */
    public static int classifyLineNode(Coordinate point, LineNode node) {
        // The cheap envelope test rejects distant points before any curve test.
        if (!node.getEnvelope().contains(point)) {
            return 2;
        }
        // Only a point equal to the first or last control point reaches the endpoint rule below.
        // Any other point gets 0 if it lies on the curve and 2 if it does not.
        if (!point.equals(node.spline.controlPoints[0])) {
            Coordinate[] coords = node.spline.controlPoints;
            if (!point.equals(coords[coords.length - 1])) {
                return ErrorFormatter.containsOnCurve(point, node.spline) ? 0 : 2;
            }
        }
        // Endpoint parity: a non-inverted curve counts 1, which is odd and gives 1, while an
        // inverted one counts 2, which is even and gives 0.
        int boundaryCount = node.isInverted() ? 2 : 1;
        return boundaryCount % 2 == 1 ? 1 : 0;
    }

    /** Dispatches a component to the proper line or area classifier, else visits its parts. */
    public final int classifyNode(Coordinate coordinate, Geometry2 node) {
        if (node.isEmpty()) {
            return 2;
        } else if (node instanceof LineNode) {
            return classifyLineNode(coordinate, (LineNode) node);
        } else if (node instanceof ArrayType) {
            return classifyAreaNode(coordinate, (ArrayType) node);
        } else {
            // The tallies must be cleared here, because visitNode only adds to them.
            this.sawBoundary = false;
            this.crossings = 0;
            visitNode(coordinate, node);
            // Mod-2 fold. A point that is an endpoint of two lines gets two 1 results: crossings
            // is 2, even and above zero, so the result is 0. An endpoint of one line gives 1. If
            // no part hit, the result is 2.
            if (this.crossings % 2 == 1) {
                return 1;
            }
            return (this.crossings > 0 || this.sawBoundary) ? 0 : 2;
        }
    }

    /** Records a single point's classification result into the accumulator. */
    public final void recordResult(int locationCode) {
        if (locationCode == 0) {
            this.sawBoundary = true;
        }
        if (locationCode == 1) {
            this.crossings++;
        }
    }

    /** Recursively visits a geometry, recording boundary and crossing counts. */
    public final void visitNode(Coordinate coordinate, Geometry2 geometry) {
        if (geometry.isEmpty()) {
            return;
        }
        if (geometry instanceof LineGeometry) {
            // No return follows, so a point geometry still falls through the remaining type
            // checks.
            recordResult(((LineGeometry) geometry).getPoint().isSamePoint(coordinate) ? 0 : 2);
        }
        if (geometry instanceof LineNode) {
            recordResult(
                classifyLineNode(coordinate, (LineNode) geometry));
            return;
        }
        int nodeIndex = 0;
        if (geometry instanceof ArrayType) {
            recordResult(
                classifyAreaNode(coordinate, (ArrayType) geometry));
            return;
        }
        if (geometry instanceof MultiPointGeometry) {
            // Every child must be a LineNode, or the cast throws ClassCastException.
            ComposedType composedType = (MultiPointGeometry) geometry;
            while (nodeIndex < composedType.children.length) {
                recordResult(classifyLineNode(
                    coordinate, (LineNode) composedType.children[nodeIndex]));
                nodeIndex++;
            }
            return;
        }
        if (geometry instanceof GeometryCollection) {
            // Every child must be an ArrayType, or the cast throws ClassCastException.
            ComposedType composedType2 = (GeometryCollection) geometry;
            while (nodeIndex < composedType2.children.length) {
                recordResult(classifyAreaNode(
                    coordinate, (ArrayType) composedType2.children[nodeIndex]));
                nodeIndex++;
            }
            return;
        }
        if (!(geometry instanceof ComposedType)) {
            return;
        }
        ComposedType composedType3 = (ComposedType) geometry;
        int iteratorIndex = 0;
        CsvSeparator csvSeparator = null;
        boolean isFirst = true;
        // walks the geometry itself first, then its children, descending into nested collections
        while (true) {
            boolean hasNext;
            if (isFirst) {
                hasNext = true;
            } else if (csvSeparator == null || !csvSeparator.hasNext()) {
                csvSeparator = null;
                hasNext = iteratorIndex < composedType3.children.length;
            } else {
                hasNext = true;
            }
            if (!hasNext) {
                return;
            }
            Geometry2 node;
            if (isFirst) {
                node = composedType3;
                isFirst = false;
            } else {
                if (csvSeparator != null && csvSeparator.hasNext()) {
                    node = (Geometry2) csvSeparator.next();
                } else {
                    csvSeparator = null;
                    if (iteratorIndex >= composedType3.children.length) {
                        Log2.done();
                        return;
                    }
                    // The index advance is committed only after the child has been taken, so each
                    // child is used exactly once.
                    int i = iteratorIndex + 1;
                    node = composedType3.children[iteratorIndex];
                    if (node instanceof ComposedType) {
                        csvSeparator = new CsvSeparator((ComposedType) node);
                        node = (Geometry2) csvSeparator.next();
                    }
                    iteratorIndex = i;
                }
            }
            // The first node produced is the root itself. Skipping it stops visitNode from
            // recursing on the same geometry forever.
            if (node != geometry) {
                visitNode(coordinate, node);
            }
        }
    }
}
