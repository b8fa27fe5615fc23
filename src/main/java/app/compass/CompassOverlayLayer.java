/*
 * Contract for a layer that draws onto a canvas and receives tap coordinates.
 */
package app.compass;

import android.graphics.Canvas;

public interface CompassOverlayLayer {
    void draw(Canvas canvas);

    void onTap(float x, float y);
}
