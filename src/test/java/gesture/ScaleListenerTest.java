/*
 * Checks ScaleListener's span-to-scale rule by feeding it chosen finger spans instead of real
 * touches. The detector subclass returns fixed spans, so each onScale call sees exactly the
 * numbers the test sets.
 */
package gesture;

import static org.junit.Assert.assertEquals;

import android.view.ScaleGestureDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleListenerTest {

    /** A detector that reports the given finger spans. */
    private static final class Spans extends ScaleGestureDetector {
        float x;
        float y;

        Spans(ScaleListener listener) {
            super(RuntimeEnvironment.getApplication(), listener);
        }

        Spans set(float x, float y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /**
         * Overriding both span getters lets the listener read spans with no touch events behind
         * them.
         */
        @Override
        public float getCurrentSpanX() {
            return x;
        }

        @Override
        public float getCurrentSpanY() {
            return y;
        }
    }

    /**
     * The scale (25 as ScaleGestureHandler starts it) moves inversely to the diagonal finger span,
     * each step against the previous span, and stays within 10..50.
     */
    @Test
    public void scaleFollowsSpanInverselyWithinLimits() {
        ScaleListener listener = new ScaleListener();
        listener.scale = 25f;
        Spans detector = new Spans(listener);

        // Begin records the starting span, here the 300/400 diagonal of 500.
        listener.onScaleBegin(detector.set(300f, 400f));
        listener.onScale(detector.set(600f, 800f));
        // 25 * 500 / 1000 = 12.5.
        assertEquals(12.5f, listener.scale, 1e-4f);
        listener.onScale(detector.set(480f, 640f));
        // 12.5 * 1000 / 800 = 15.625, against the previous span.
        assertEquals(15.625f, listener.scale, 1e-4f);

        listener.onScale(detector.set(60f, 80f));
        // 15.625 * 1000 / 100 = 156.25, clamped to 50.
        assertEquals(50f, listener.scale, 0f);
        listener.onScale(detector.set(600f, 800f));
        // 50 * 100 / 1000 = 5, clamped to 10; the step starts from the clamped scale.
        assertEquals(10f, listener.scale, 0f);
    }
}
