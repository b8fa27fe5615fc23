package tiles;

import geo.GeoPoint;
import org.locationtech.jts.geom.Geometry;
import app.request.SynchronizedLazy;
import app.task3.TaskRunner;

public final class TileBounds {
    public final float scale;
    public final double[] xs;
    public final double[] ys;
    public final float[] minCoords;
    public final float[] maxCoords;
    public final SynchronizedLazy polygonLazy;
    public final boolean inBounds;

    public TileBounds(float scale, double[] xs, double[] ys, float[] minCoords, float[] maxCoords) {
        this.scale = scale;
        this.xs = xs;
        this.ys = ys;
        this.minCoords = minCoords;
        this.maxCoords = maxCoords;
        this.polygonLazy = new SynchronizedLazy(new TaskRunner(this, 27));
        // Compares x of the first and second coordinate pairs, and y of the first and third, in
        // minCoords.
        boolean inBounds = minCoords[0] < minCoords[2] && minCoords[1] < minCoords[5];
        this.inBounds = inBounds;
    }

    public final GeoPoint cornerPoint(TileCorner corner) {
        // Doubles the corner index to address interleaved pairs in xs; e.g. BR (2) reads xs[4] and
        // xs[5].
        // The pairs are longitude, latitude (PathTransform's geographic coordinates).
        int i = corner.value * 8 / 4;
        return new GeoPoint(this.xs[i + 1], this.xs[i]);
    }

    /** {@link #cornerPoint} under the name MapsForgeSource calls. */
    public final GeoPoint getCorner(TileCorner corner) {
        return cornerPoint(corner);
    }

    public final Geometry getPolygon() {
        return (Geometry)this.polygonLazy.getValue();
    }
}
