/*
 * Contract for drawing a given bitmap onto a canvas.
 */
package app.map.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface BitmapDrawer {
    void draw(Canvas canvas, Bitmap bitmap);
}
