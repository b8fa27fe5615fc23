/*
 * Unions JTS geometries by halving index ranges, so each unionPair call merges two partial results
 * of similar size. unionNested first reduces nested lists, depth first, to one geometry each, then
 * feeds the flat list through unionRange. unionPair runs a robust OverlayNG union and counts down
 * remainder for each union it actually performs. It prints trace lines when DebugPrinter is
 * enabled and rebuilds non-polygonal results from the polygons ShapeUtils.collectSegments returns.
 */
package path.union;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.debug.DebugPrinter;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygonal;
import org.locationtech.jts.geom.MultiPolygon;
import overlay.ShapeOps;
import render.path.ShapeUtils;

// Kolekce a správa sluèování (union) tvarù
public final class ShapeUnion {
    // Atributy a objekty tøídy
    public int total;                  // Celkový poèet tvarù ke sluèení
    public int remainder;              // Zbývající poèet k zpracování
    public ArrayList shapes;

    // Rekurzivní sluèování v binárním stromì
    public final Geometry unionRange(ArrayList geometries, int start, int end) {
        // A range of one or zero items yields a copy of its element, or null when start is past
        // the end of the list.
        if (end - start <= 1) {
            Geometry a = start < geometries.size() ? (Geometry) geometries.get(start) : null;
            return unionPair(a, null);
        }
        if (end - start == 2) {
            Geometry a = start < geometries.size() ? (Geometry) geometries.get(start) : null;
            Geometry b = start + 1 < geometries.size() ? (Geometry) geometries.get(start + 1) : null;
            return unionPair(a, b);
        }
        // For five items the split is [0,2) + [2,5), and [2,5) then splits into [2,3) + [3,5).
        int mid = (end + start) / 2;
        Geometry h1 = unionRange(geometries, start, mid);
        Geometry h2 = unionRange(geometries, mid, end);
        return unionPair(h1, h2);
    }

    // Sluèení dvou tvarù
    public final Geometry unionPair(Geometry a, Geometry b) {
        if (a == null && b == null) {
            return null;
        }
        // With one side null the other is copied and remainder is left unchanged, so remainder
        // counts only unions actually run.
        if (a == null) {
            return b.copy();
        }
        if (b == null) {
            return a.copy();
        }
        remainder--;
        boolean debug = DebugPrinter.enabled;
        if (debug) {
            DebugPrinter.debugPrint("Remainder: " + remainder + " out of " + total);
            String text = "Union: A: " + a.toText() + " / B: " + b.toText() + "  ---  ";
            if (debug) {
                PrintStream printer = DebugPrinter.output.stream;
                printer.print("D! ");
                printer.print(text);
            }
        }
        Geometry result = org.locationtech.jts.operation.overlayng.OverlayNGRobust.overlay(a, b, org.locationtech.jts.operation.overlayng.OverlayNG.UNION);
        // A non-polygonal result is reduced to the polygons collectSegments returns, with each
        // entry cast to Polygon. One polygon becomes the result; several or none form a
        // MultiPolygon on the result's factory.
        if (!(result instanceof Polygonal)) {
            ArrayList segs = ShapeUtils.collectSegments(result);
            if (segs.size() == 1) {
                result = (Polygon) segs.get(0);
            } else {
                GeometryFactory factory = result.getFactory();
                Polygon[] segments = (Polygon[]) segs.toArray(new Polygon[segs.size()]);
                result = new MultiPolygon(segments, factory);
            }
        }
        if (debug) {
            DebugPrinter.debugPrint(" Result: " + result.toText());
        }
        return result;
    }

    // Sluèení zanoøených tvarù (tree structure)
    public final Geometry unionNested(List shapeList) {
        // Sub-lists are merged first, depth first. Items that are neither a List nor a Geometry
        // become null, which unionPair skips.
        ArrayList geomList = new ArrayList();
        for (Object item : shapeList) {
            if (item instanceof List) {
                geomList.add(unionNested((List) item));
            } else if (item instanceof Geometry) {
                geomList.add((Geometry) item);
            } else {
                geomList.add(null);
            }
        }
        return unionRange(geomList, 0, geomList.size());
    }
}
