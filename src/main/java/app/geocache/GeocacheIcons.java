package app.geocache;

import android.graphics.RectF;

/**
 * Float rectangle of the map layers: screen boxes of items, tap areas and clip areas (left, top,
 * right, bottom), and geographic boxes (west, north, east, south).
 */
public class GeocacheIcons extends RectF {

    public GeocacheIcons() {
        super();
    }

    public GeocacheIcons(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    // --- mainact: whole-pixel sides (a view's drawing rectangle) ---
    public GeocacheIcons(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }

    public GeocacheIcons(RectF other) {
        super(other);
    }

    /** True when this rectangle and [other] overlap. */
    public boolean intersects(RectF other) {
        return RectF.intersects(this, other);
    }

    /** Sets the sides of the rectangle (left, top, right, bottom). */
    public void setBounds(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }
}
