package app.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TreLevelsTest {

    /**
     * The IMG tile index looks levels up by number: bits per coordinate of the first matching
     * level, null and false for a level the map lacks; the bounds are the highest and lowest level
     * numbers, whatever the list order.
     */
    @Test
    public void levelsAreFoundByNumberAndBoundedByHighestAndLowest() {
        TreLevels levels = new TreLevels(40, new ArrayList<>(Arrays.asList(
                new TreLevel(3, 18, 1, false),
                new TreLevel(1, 22, 10, false),
                new TreLevel(2, 20, 4, true),
                new TreLevel(1, 24, 25, false))));

        assertEquals(Integer.valueOf(20), levels.findLevelValue(2));
        assertEquals(Integer.valueOf(22), levels.findLevelValue(1));
        assertNull(levels.findLevelValue(0));
        assertTrue(levels.containsLevel(3));
        assertFalse(levels.containsLevel(4));
        assertEquals(3, ((Number) levels.maxLevel$delegate.getValue()).intValue());
        assertEquals(1, ((Number) levels.minLevel$delegate.getValue()).intValue());
    }

    /** A map with no levels has bounds 0 (highest) and 16 (lowest) and finds no level. */
    @Test
    public void emptyLevelListGivesDefaultBounds() {
        TreLevels levels = new TreLevels(0, new ArrayList<>());

        assertEquals(0, ((Number) levels.maxLevel$delegate.getValue()).intValue());
        assertEquals(16, ((Number) levels.minLevel$delegate.getValue()).intValue());
        assertNull(levels.findLevelValue(0));
        assertFalse(levels.containsLevel(0));
    }
}
