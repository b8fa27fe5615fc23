package util.ints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IntListTest {

    /**
     * A growable list (mode 0, as the IMG way decoder collects coordinates) keeps every added
     * value in order across growth; reading at or past size fails even when the backing array has
     * room.
     */
    @Test
    public void addKeepsAllValuesAcrossGrowthAndGetStopsAtSize() {
        IntList list = new IntList(0, (byte) 0);
        for (int i = 0; i < 50; i++) {
            list.add(i * 7 - 100);
        }

        assertEquals(50, list.size);
        for (int i = 0; i < 50; i++) {
            assertEquals(i * 7 - 100, list.get(i));
        }
        try {
            list.get(50);
            fail("index past size must throw");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // ok
        }
    }

    /** Other modes grow by the current size when full and keep the values as well. */
    @Test
    public void otherModeGrowsBySizeKeepingValues() {
        IntList list = new IntList(1, (byte) 0);
        for (int i = 0; i < 25; i++) {
            list.add(i);
        }

        assertEquals(25, list.size);
        assertEquals(40, list.data.length);
        assertEquals(24, list.get(24));
        assertEquals(0, list.get(0));
    }
}
