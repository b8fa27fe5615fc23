package app.coordinate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two-finger gesture state machine that MapScaleHandler (map view touch) builds on. */
@RunWith(RobolectricTestRunner.class)
public class MultiTouchGestureHandlerTest {

    /** Records calls; onScale/onRotate/onMove answer what the test sets. */
    static final class Recorder extends MultiTouchGestureHandler {
        boolean scale, rotate, move;
        int rotateCalls;
        TouchData started;

        @Override
        public boolean onScale(TouchData result) {
            return scale;
        }

        @Override
        public boolean onMove(TouchData result) {
            return move;
        }

        @Override
        public void onStart(TouchData result) {
            started = result;
        }

        @Override
        public boolean onRotate(TouchData result) {
            rotateCalls++;
            return rotate;
        }
    }

    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0L, 0L, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    private static final int POINTER2_DOWN =
            MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /**
     * The second finger starts the gesture with the finger distance; the first move's deltas are
     * measured from the down positions and its angle (degrees) adds the turn to the initial angle.
     * Fewer than two fingers ends the gesture with null.
     */
    @Test
    public void downThenMoveGivesDeltasAndAngleAndOneFingerEnds() {
        Recorder h = new Recorder();

        h.handleEvent2(event(POINTER2_DOWN, 0f, 0f, 0f, 100f), 90f);
        assertTrue(h.active);
        assertNotNull(h.started);
        assertEquals(100f, h.started.distance, 1e-3f);

        TouchData moved = h.handleEvent2(event(MotionEvent.ACTION_MOVE, 0f, 0f, 100f, 0f), 0f);
        assertEquals(100f, moved.deltaX2, 1e-3f);
        assertEquals(-100f, moved.deltaY2, 1e-3f);
        assertEquals(0f, moved.deltaX1, 0f);
        assertEquals(180f, moved.angle, 1e-3f);

        assertNull(h.handleEvent2(event(MotionEvent.ACTION_MOVE, 5f, 5f), 0f));
        assertFalse(h.active);
        assertEquals(1, h.state);
    }

    /**
     * onScale is asked first and, once it has claimed the gesture (state 2), the gesture stays
     * there even when it no longer answers true; rotation is then not consulted.
     */
    @Test
    public void scaleStateSticksForTheRestOfTheGesture() {
        Recorder h = new Recorder();
        h.handleEvent2(event(POINTER2_DOWN, 0f, 0f, 0f, 100f), 0f);

        h.scale = true;
        h.handleEvent2(event(MotionEvent.ACTION_MOVE, 0f, 10f, 0f, 110f), 0f);
        assertEquals(2, h.state);

        h.scale = false;
        h.rotate = true;
        h.move = true;
        h.handleEvent2(event(MotionEvent.ACTION_MOVE, 0f, 20f, 0f, 120f), 0f);
        assertEquals(2, h.state);
        assertEquals(0, h.rotateCalls);
    }

    /**
     * Without scaling, rotation is asked only when both fingers moved alike (getAverage not NaN);
     * opposite vertical moves go straight to onMove, whose answer sets state 3 or leaves 1.
     */
    @Test
    public void rotationNeedsMatchingFingerMovesElseMoveDecides() {
        Recorder h = new Recorder();
        h.rotate = true;
        h.handleEvent2(event(POINTER2_DOWN, 0f, 0f, 0f, 100f), 0f);

        h.handleEvent2(event(MotionEvent.ACTION_MOVE, 0f, -10f, 0f, 110f), 0f);
        assertEquals(0, h.rotateCalls);
        assertEquals(1, h.state);

        h.move = true;
        h.handleEvent2(event(MotionEvent.ACTION_MOVE, 0f, -20f, 0f, 120f), 0f);
        assertEquals(3, h.state);

        Recorder r = new Recorder();
        r.rotate = true;
        r.handleEvent2(event(POINTER2_DOWN, 0f, 0f, 0f, 100f), 0f);
        r.handleEvent2(event(MotionEvent.ACTION_MOVE, 0f, 10f, 0f, 110f), 0f);
        assertEquals(1, r.rotateCalls);
        assertEquals(4, r.state);
    }
}
