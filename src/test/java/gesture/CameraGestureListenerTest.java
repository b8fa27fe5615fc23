/*
 * Drives the 3D camera's gesture listener with synthetic two-finger touch events and checks the
 * heading it writes back into the CameraState that owns it. A second finger going down sets the
 * starting angle, and each later move is compared with that angle.
 */
package gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraGestureListenerTest {

    /** A two-finger turn past 20 degrees becomes a heading turn of the 3D camera. */
    @Test
    public void twoFingerTurnChangesHeading() {
        CameraState camera = new CameraState();
        CameraGestureListener listener = camera.gestureHandler;

        // Second finger (pointer index 1) goes down at 90 degrees; no heading change is expected
        // yet.
        listener.handleEvent2(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90), 0f);
        listener.handleEvent2(twoFingers(MotionEvent.ACTION_MOVE, 60), 0f);
        assertEquals(0f, camera.heading, 1e-6f);
        // The turn from 90 to 45 degrees is applied as a heading of -45 degrees.
        listener.handleEvent2(twoFingers(MotionEvent.ACTION_MOVE, 45), 0f);

        assertEquals(Math.toRadians(-45), camera.heading, 1e-4);
    }

    /** Finger one at the origin, finger two 100 px away at the given angle (atan2(dx, dy), degrees). */
    private static MotionEvent twoFingers(int action, double angleDeg) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Offsets of 100 sin and 100 cos put finger two where atan2(dx, dy) gives the angle back;
        // 90 gives (100, 0).
        coords[1].x = (float) (100 * Math.sin(Math.toRadians(angleDeg)));
        coords[1].y = (float) (100 * Math.cos(Math.toRadians(angleDeg)));
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }
}
