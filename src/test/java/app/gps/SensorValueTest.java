package app.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.ResourceStrings;
import com.dradenia.gis.t4gis.R;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SensorValueTest {

    private static SensorValue value(long timeoutMs, boolean persistent, int defaults) {
        return new SensorValue(R.string.loading, 0, timeoutMs, persistent, defaults) {
            @Override
            public CharSequence format(Object obj) {
                return String.valueOf(obj);
            }
        };
    }

    @Before
    public void setUp() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The defaults bits of the sensor readings (GpsSensorValue passes 20 and 52, PointDevice 48):
     * bit 4 sets the timeout to 5 s, bit 8 makes the value persist; without them the given
     * timeout and persistence stay.
     */
    @Test
    public void defaultsBitsSetTimeoutAndPersistence() {
        SensorValue gps = value(0L, false, 20);
        assertEquals(5000L, gps.timeoutMs);
        assertFalse(gps.keepsValue);

        SensorValue kept = value(300000L, false, 8);
        assertEquals(300000L, kept.timeoutMs);
        assertTrue(kept.keepsValue);

        SensorValue plain = value(300000L, true, 48);
        assertEquals(300000L, plain.timeoutMs);
        assertTrue(plain.keepsValue);
    }

    /**
     * A reading has no data until its first value; a value within the timeout is recent and goes
     * into the history with its time; with timeout 0 the value is kept but is never recent and
     * never enters the history.
     */
    @Test
    public void onlyRecentValuesEnterTheHistory() {
        SensorValue gps = value(0L, false, 20);
        assertFalse(gps.isRecent());

        gps.setValue(12.5f);
        assertTrue(gps.isRecent());
        assertEquals(1, gps.history.size());
        Pair entry = (Pair) gps.history.get(0);
        assertEquals(gps.lastUpdateTime, ((Long) entry.getFirst()).longValue());
        assertEquals(12.5f, entry.getSecond());

        SensorValue stale = value(0L, false, 0);
        stale.setValue(3);
        assertEquals(3, stale.value);
        assertFalse(stale.isRecent());
        assertTrue(stale.history.isEmpty());
    }
}
