package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CompactSetTest {

    private static List<Object> contents(CompactSet set) {
        List<Object> out = new ArrayList<>();
        for (Object o : set) {
            out.add(o);
        }
        return out;
    }

    /** Each storage shape (one element, array, LinkedHashSet) iterates in insertion order, duplicates once. */
    @Test
    public void iteratesInInsertionOrderThroughEveryShape() {
        CompactSet set = new CompactSet();
        List<Object> expected = new ArrayList<>();
        for (String s : Arrays.asList("a", "b", "c", "d", "e", "f")) {
            assertTrue(set.add(s));
            assertFalse(set.add(s));
            expected.add(s);
            assertEquals(expected, contents(set));
            assertEquals(expected.size(), set.size());
            assertTrue(set.contains(s));
        }
    }

    /** Removal is refused in the LinkedHashSet shape as in the smaller ones, so size stays true. */
    @Test
    public void removeIsRefusedAndLeavesSizeAndContents() {
        CompactSet set = new CompactSet();
        List<Object> expected = Arrays.asList("a", "b", "c", "d", "e");
        set.addAll(expected);
        try {
            set.remove("c");
            fail();
        } catch (UnsupportedOperationException expectedFailure) {
            // CompactSet only grows or clears
        }
        assertEquals(5, set.size());
        assertEquals(expected, contents(set));
    }
}
