package app.graphics;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Clip-out of a path for the line style painter; hands on to app.canvas.CanvasHelper.
 */
public final class CanvasHelper {

    private CanvasHelper() {
    }

    /** Removes the area of path from the canvas clip. */
    public static void clipOut(Canvas canvas, Path path) {
        app.canvas.CanvasHelper.subtractPath(canvas, path);
    }
}
