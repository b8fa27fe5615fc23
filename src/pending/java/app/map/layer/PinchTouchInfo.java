/*
 * Captures the positions of pointers 0 and 1 from a MotionEvent, plus the creation time in
 * milliseconds.
 */
package app.map.layer;

import android.view.MotionEvent;

public final class PinchTouchInfo {

    public final long createdAt = System.currentTimeMillis();

    public final float firstX;
    public final float firstY;

    public final float secondX;
    public final float secondY;

    /**
     * The event must carry at least two pointers.
     */
    public PinchTouchInfo(ChunkIndex view, MotionEvent event) {
        this.firstX = event.getX(0);
        this.firstY = event.getY(0);

        this.secondX = event.getX(1);
        this.secondY = event.getY(1);
    }
}
