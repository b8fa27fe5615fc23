package app.map.ordinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class OrdinalMapsTest {

    /**
     * The class loads (its second table is sized from PointRteAction, which must have the 37
     * constants written into it) and the sport table has one slot per code 1 to 70, as
     * TrackImporter looks up ordinal(code) with 70 standing for an unknown sport: slots hold the
     * cases 1 to 51 once each, ordinals 49 to 67 hold 0 (no case, so the switch takes its
     * default), and the fallback code 70 has case 51.
     */
    @Test
    public void sportTableHasOneSlotPerCodeAndEachCaseOnce() {
        int[] table = OrdinalMaps.existingEventSources;

        assertEquals(70, table.length);
        Set<Integer> cases = new HashSet<>();
        for (int ordinal = 0; ordinal < table.length; ordinal++) {
            if (ordinal >= 49 && ordinal <= 67) {
                assertEquals("ordinal " + ordinal, 0, table[ordinal]);
            } else {
                assertTrue("ordinal " + ordinal + " has a second use of its case", cases.add(table[ordinal]));
            }
        }
        assertEquals(51, cases.size());
        assertTrue(cases.contains(1) && cases.contains(51) && !cases.contains(0));
        assertEquals(51, table[69]);
        assertEquals(1, table[13]);
    }
}
