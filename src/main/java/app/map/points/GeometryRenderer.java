/*
 * Declares the three drawing callbacks that GeometryDrawer calls, passing a canvas, a screen
 * position or prebuilt Path, and the geometry's attached data.
 */
package app.map.points;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Platform renderer interface for {@link GeometryDrawer}.
 */
public interface GeometryRenderer {
    void drawPoint(Canvas canvas, float x, float y, Object data);

    void drawLine(Canvas canvas, Path path, Object lineData);

    void drawPolygon(Canvas canvas, Path path, ArrayList<Path> holes, Object data);
}
