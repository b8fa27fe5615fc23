package app.viewport;

import java.util.List;

import app.map4.CalibrationPoint;
import app.map4.MapViewport;
import viewport.StreamCloser;

/**
 * Viewports of calibrated maps.
 */
public final class ViewportFactory {

    private ViewportFactory() {
    }

    /**
     * The transform between pixels and projected coordinates fitted to the calibration points, with
     * extent xMax by yMax; null with fewer than three points or collinear points. Hands on to
     * {@link StreamCloser#createViewport}.
     */
    public static MapViewport create(List<CalibrationPoint> points, long xMax, long yMax) {
        return StreamCloser.createViewport(points, xMax, yMax);
    }
}
