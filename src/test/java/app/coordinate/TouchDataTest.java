package app.coordinate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** TouchData.getAverage, which MultiTouchGestureHandler (MapScaleHandler) uses to allow rotation. */
public class TouchDataTest {

    private static float average(float x, float y) {
        TouchData data = new TouchData();
        data.x = x;
        data.y = y;
        return data.getAverage();
    }

    /**
     * The two fingers' summed moves average only when they share a sign and the smaller is at
     * least half the larger; otherwise NaN (no rotation).
     */
    @Test
    public void averageNeedsSameSignAndComparableSize() {
        assertEquals(5f, average(4f, 6f), 0f);
        assertEquals(-4f, average(-3f, -5f), 0f);
        assertEquals(4f, average(3f, 5f), 0f);
        assertEquals(0f, average(0f, 0f), 0f);

        assertTrue(Float.isNaN(average(2f, 6f)));
        assertTrue(Float.isNaN(average(-2f, 3f)));
        assertTrue(Float.isNaN(average(0f, 1f)));
    }
}
