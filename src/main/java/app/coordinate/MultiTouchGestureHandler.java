/*
 * Turns raw two-pointer MotionEvents into TouchData and hands them to subclass callbacks.
 * handleEvent2 takes every event. A second finger going down resets the angle, offsets and phase,
 * then calls onStart. Each move computes per-finger deltas, the running rotation and the offsets,
 * then offers the data to onScale, onRotate and onMove in that order. A lifted finger clears the
 * active flag and calls onReset. Previous positions and phase persist between calls, so events
 * must arrive in order on one instance.
 */
package app.coordinate;

import android.view.MotionEvent;

import app.common.ScreenMetrics;

import com.dradenia.android.library.logger.Logger;

public abstract class MultiTouchGestureHandler {

    public static final float touchSlopPx =
            ScreenMetrics.dpToPixels(25.0f);
    /**
     * Pointer positions from the last handled event. Move deltas are measured against them, so the
     * first move after a pointer-down is measured from the down positions.
     */
    public float prevX1, prevY1, prevX2, prevY2;
    public double rotation;
    public float totalDx;
    public float totalDy;
    public boolean active = false;

    /**
     * Gesture phase: 1 none, 2 scale, 3 move, 4 rotate. Phase 2 holds until a pointer-down or a
     * single-pointer event. Phase 4 holds while the offsets' average is defined and scale does not
     * claim. Phase 3 holds unless scale or rotate claims.
     */
    public int state = 1;
    public double startDistance = 0;
    public double startAngle = 0;
    public double lastAngle = 0;

    public abstract boolean onScale(TouchData result);

    public abstract boolean onMove(TouchData result);

    public abstract void onStart(TouchData result);

    public abstract boolean onRotate(TouchData result);

    public void onReset() {
    }

    /**
     * Returns null for single-pointer events, an empty TouchData when processing throws, and
     * otherwise the filled data. initialAngle is in degrees and is used only on pointer-down to
     * seed the rotation.
     */
    public final TouchData handleEvent2(MotionEvent event, float initialAngle) {
        if (event.getPointerCount() <= 1) {
            active = false;
            state = 1;
            return null; // Require two fingers for this gesture
        }
        try {
            TouchData result = new TouchData();

            float x1 = event.getX(0), y1 = event.getY(0);
            float x2 = event.getX(1), y2 = event.getY(1);
            // Distance between the first two pointers; for example, (0,0) and (30,40) give 50.
            result.distance = (float) Math.sqrt((y1 - y2) * (y1 - y2) + (x1 - x2) * (x1 - x2));

            // Masking drops the pointer-index bits, so pointer down and up match for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    active = true;
                    state = 1;
                    // Converts degrees to radians; for example, initialAngle 90 seeds rotation
                    // with about 1.571.
                    rotation = initialAngle / (180 / Math.PI);
                    totalDx = 0;
                    totalDy = 0;
                    // Beginning of a two-finger gesture or change of fingers
                    // Re-initialize gesture parameters
                    startDistance = result.distance;
                    // atan2 takes the x difference first, so the angle is measured from the y
                    // axis. Both start and last angle come from the current positions, so the
                    // first move adds no jump.
                    startAngle = lastAngle = Math.atan2(x2 - x1, y2 - y1);

                    onStart(result);
                    break;
                case MotionEvent.ACTION_MOVE:
                    result.deltaX1 = x1 - prevX1;
                    result.deltaX2 = x2 - prevX2;
                    result.deltaY1 = y1 - prevY1;
                    result.deltaY2 = y2 - prevY2;

                    double newAngle = Math.atan2(x2 - x1, y2 - y1);
                    // Rotation adds each frame's angle change to the seed. For example, a seed of
                    // 90° plus a 0.1 rad turn reports about 95.73° in result.angle.
                    rotation = newAngle - lastAngle + rotation;
                    lastAngle = newAngle;
                    result.angle = (float) (rotation * (180 / Math.PI));
                    result.x = (totalDx += result.deltaY1);
                    result.y = (totalDy += result.deltaY2);

                    // onScale is called first on every move, and its claim or an earlier scale
                    // phase keeps state 2 and skips the other callbacks.
                    if (onScale(result) || state == 2) {
                        state = 2;
                    } else if ((!Float.isNaN(result.getAverage()) && (onRotate(result) || state == 4))) {
                        state = 4;
                    } else {
                        // Moves to phase 3 if onMove claims it or already held it; otherwise the
                        // phase drops back to 1.
                        state = onMove(result) || state == 3 ? 3 : 1;
                    }

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Deactivate action and reset all values
                    active = false;
                    startDistance = 0;

                    onReset();

                    break;
            }


            // Stored after every handled action, including pointer-down and pointer-up, so the
            // next move measures from here. The catch path skips this step.
            prevX1 = x1;
            prevY1 = y1;
            prevX2 = x2;
            prevY2 = y2;
            return result;
        } catch (Exception e) {
            Logger.logError(e, "handleEvent(" + event + ")");
            return new TouchData();
        }
    }
}
