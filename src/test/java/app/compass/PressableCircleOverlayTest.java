package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PressableCircleOverlayTest {

    private final List<float[]> taps = new ArrayList<>();

    private PressableCircleOverlay overlay() {
        View view = new View(RuntimeEnvironment.getApplication());
        return new PressableCircleOverlay(view, new CompassOverlayLayer() {
            @Override public void draw(Canvas canvas) { }
            @Override public void onTap(float x, float y) { taps.add(new float[]{x, y}); }
        });
    }

    private static MotionEvent event(long down, long time, int action, float x, float y) {
        return MotionEvent.obtain(down, time, action, x, y, 0);
    }

    /**
     * The compass dials (CompassView, Satellite2DView) tap only on a press inside the circle
     * released inside it within 500 ms; a slow release or one outside consumes the event and
     * clears the press without a tap.
     */
    @Test
    public void quickReleaseInsideTaps() {
        PressableCircleOverlay o = overlay();
        o.setCircle(100f, 100f, 20f);

        assertTrue(o.onTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 105f, 100f)));
        assertTrue(o.onTouchEvent(event(0, 100, MotionEvent.ACTION_UP, 106f, 101f)));
        assertEquals(1, taps.size());
        assertEquals(106f, taps.get(0)[0], 0f);

        assertTrue(o.onTouchEvent(event(1000, 1000, MotionEvent.ACTION_DOWN, 100f, 100f)));
        assertTrue(o.onTouchEvent(event(1000, 1500, MotionEvent.ACTION_UP, 100f, 100f)));
        assertTrue(o.onTouchEvent(event(2000, 2000, MotionEvent.ACTION_DOWN, 100f, 100f)));
        assertTrue(o.onTouchEvent(event(2000, 2050, MotionEvent.ACTION_UP, 150f, 100f)));
        assertEquals(1, taps.size());
        assertFalse(o.pressed);
    }

    /**
     * A press outside the circle (the rim counts as outside) or before setCircle gave a radius is
     * not consumed, so the view handles it; a later release is not consumed either.
     */
    @Test
    public void pressOutsideOrInactiveIsPassedOn() {
        PressableCircleOverlay o = overlay();
        assertFalse(o.onTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f)));

        o.setCircle(100f, 100f, 20f);
        assertFalse(o.onTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 120f, 100f)));
        assertFalse(o.onTouchEvent(event(0, 50, MotionEvent.ACTION_UP, 100f, 100f)));
        assertTrue(taps.isEmpty());
    }
}
