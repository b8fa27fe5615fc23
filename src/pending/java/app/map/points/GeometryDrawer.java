package app.map.points;

import android.graphics.Canvas;
import android.graphics.Path;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.wire.WireException;

import java.util.ArrayList;
import java.util.Objects;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;

/**
 * Implements the logic for drawing geometries on android canvas.
 * Uses android's <code>Path</code> object to cache the geometry path
 * for faster subsequent renders.
 */
public final class GeometryDrawer {

    public final Geometry geometry;
    public Path path;
    public ArrayList<Path> holePaths;
    public final GeometryRenderer renderer;
    public int vertexIndex;

    /**
     * Offset of the coordinates at which this geometry starts
     */
    public final int coordOffset;

    public GeometryDrawer(Geometry geometry, GeometryRenderer renderer, int coordOffset) {
        // Collections are rejected here; a null geometry passes this test and fails in
        // requireNonNull below.
        if (geometry instanceof GeometryCollection) {
            // exception is rethrown without being declared
            throw sneakyThrow(new WireException("GeometryCollection type is not supported", 14));
        }
        this.geometry = Objects.requireNonNull(geometry);
        this.renderer = renderer;
        this.coordOffset = coordOffset;
    }

    public final void drawGeometry2(Canvas canvas, float[] coordinates, float x, float y) {
        Objects.requireNonNull(canvas);
        Objects.requireNonNull(coordinates);
        if (geometry instanceof Point) {
            final Point pg = (Point) geometry;
            // coordinates holds interleaved x,y pairs, so vertex n sits at 2n and 2n+1;
            // coordOffset 3 reads indices 6 and 7.
            renderer.drawPoint(canvas, coordinates[coordOffset * 2] - x, coordinates[coordOffset * 2 + 1] - y, pg.getUserData());
        } else if (geometry instanceof LineString) {
            final LineString ls = (LineString) geometry;
            // The path is built only on the first call and then cached; x and y passed on later
            // calls no longer change it.
            if (path == null) {
                path = new Path();
                // Each geometry reads its vertices from its own block of the shared array,
                // starting at coordOffset; buildPath advances vertexIndex past every vertex it
                // consumes.
                vertexIndex = coordOffset;
                buildPath(ls, path, coordinates, x, y);
            }
            //noinspection ConstantConditions
            renderer.drawLine(canvas, path, ls.getUserData());
        } else if (geometry instanceof Polygon) {
            final Polygon poly = (Polygon) geometry;
            if (path == null) {
                vertexIndex = coordOffset;
                path = new Path();
                final LinearRing ring = poly.getExteriorRing();
                final v_2[] holes = poly.C;
                //noinspection ConstantConditions
                buildPath(ring, path, coordinates, x, y);
                // Holes read their vertices right after the outer ring, in array order. With no
                // holes, holePaths stays null.
                final int holesCount = holes.length;
                if (holesCount > 0) {
                    holePaths = new ArrayList<>();
                    for (int i = 0; i < holesCount; i++) {
                        final Path holePath = new Path();
                        //noinspection ConstantConditions
                        buildPath(holes[i], holePath, coordinates, x, y);
                        //noinspection ConstantConditions
                        holePaths.add(holePath);
                    }
                }
            }
            //noinspection ConstantConditions
            renderer.drawPolygon(canvas, path, holePaths, poly.getUserData());
        } else {
            // Unsupported geometry types draw nothing and are only logged.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "drawGeometry(" + canvas + ", " + coordinates + "), unsupported geometry type", null);
            }
        }
    }

    /**
     * Constructs the geometry path to draw it on our canvas.
     *
     * @param linearRing The line whose vertices are used
     * @param path       The Path where the geometry will be constructed
     * @param coords     Coordinate array
     * @param x          The x offset
     * @param y          The y offset
     */
    public final void buildPath(LineString linearRing, Path path, float[] coords, float x, float y) {
        // rewind clears any previous contents so the path holds only this ring.
        path.rewind();
        path.moveTo(coords[vertexIndex * 2] - x, coords[vertexIndex * 2 + 1] - y);
        vertexIndex++;
        // Consumes as many vertices as linearRing.f.c has entries; starting at vertexIndex 2 with
        // 4 entries, it reads indices 4 to 11 and leaves vertexIndex at 6.
        final int count = linearRing.getNumPoints();
        for (int i = 1; i < count; i++) {
            path.lineTo(coords[vertexIndex * 2] - x, coords[vertexIndex * 2 + 1] - y);
            vertexIndex++;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
