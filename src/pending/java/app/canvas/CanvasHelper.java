package app.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;

/**
 * Clip operations on a canvas that work on every Android version.
 */
public final class CanvasHelper {

    private CanvasHelper() {
    }

    /**
     * Removes the area of path from the canvas clip, so that what is drawn next leaves it out
     * (a hole of a polygon). Android 8 (API 26) and later have clipOutPath for this; earlier
     * versions take the DIFFERENCE region operation.
     */
    public static void subtractPath(Canvas canvas, Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
    }
}
