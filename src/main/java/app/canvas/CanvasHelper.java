package app.canvas;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import app.system.BuildFlags;

/**
 * Clip operations on a canvas that work on every Android version.
 */
public final class CanvasHelper {

    private CanvasHelper() {
    }

    /**
     * Removes the area of path from the canvas clip, so that what is drawn next leaves it out
     * (a hole of a polygon). Where BuildFlags.useClipOut says clipOutPath exists (API 26), it does
     * this; earlier versions take the DIFFERENCE region operation.
     */
    public static void subtractPath(Canvas canvas, Path path) {
        if (BuildFlags.useClipOut) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
    }
}
