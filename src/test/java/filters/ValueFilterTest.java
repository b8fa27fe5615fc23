package filters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValueFilterTest {

    /**
     * Until size values are added, index counts them and the average covers only those; the
     * filter is full at the size-th value (PressureProgressListener reports index * 100 / size as
     * progress and delivers the average once full; an empty filter averages 0).
     */
    @Test
    public void fillsUpToSizeAveragingOnlyAddedValues() {
        ValueFilter filter = new ValueFilter(3);
        assertEquals(0.0, filter.average(), 0.0);

        filter.add(2.0);
        filter.add(4.0);
        assertEquals(2, filter.index);
        assertFalse(filter.isFull());
        assertEquals(3.0, filter.average(), 0.0);

        filter.add(6.0);
        assertTrue(filter.isFull());
        assertEquals(4.0, filter.average(), 0.0);
    }

    /**
     * Once full, each new value replaces the oldest and the filter stays full (OrientationManager
     * averages the last three azimuth changes; ExponentialSmoother reads values once full).
     */
    @Test
    public void fullFilterReplacesOldestValue() {
        ValueFilter filter = new ValueFilter(3);
        filter.add(1.0);
        filter.add(2.0);
        filter.add(3.0);
        filter.add(4.0);

        assertTrue(filter.isFull());
        assertArrayEquals(new double[]{4.0, 2.0, 3.0}, filter.values, 0.0);
        assertEquals(3.0, filter.average(), 0.0);
    }
}
