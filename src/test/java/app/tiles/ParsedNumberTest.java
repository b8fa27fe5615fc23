package app.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParsedNumberTest {

    /**
     * parseDigits reads the run of ASCII digits that starts at fromIndex and stops at the first
     * other character or at endIndex; end is the index just past the last digit read.
     */
    @Test
    public void digitRunIsReadUpToTheFirstOtherCharacterOrTheRangeEnd() {
        ParsedNumber n = ParsedNumber.parseDigits(0, 4, "12ab");
        assertEquals(12L, n.value);
        assertEquals(2, n.end);

        n = ParsedNumber.parseDigits(2, 8, "x/0457_9");
        assertEquals(457L, n.value);
        assertEquals(6, n.end);

        n = ParsedNumber.parseDigits(0, 3, "98765");
        assertEquals(987L, n.value);
        assertEquals(3, n.end);

        assertEquals(2147483647L, ParsedNumber.parseDigits(0, 10, "2147483647").value);
    }

    /** An empty range, a range that does not start with a digit and a value past Integer.MAX_VALUE give null. */
    @Test
    public void emptyNonDigitOrOversizedInputGivesNull() {
        assertNull(ParsedNumber.parseDigits(3, 3, "123"));
        assertNull(ParsedNumber.parseDigits(0, 3, "a12"));
        assertNull(ParsedNumber.parseDigits(0, 10, "2147483648"));
    }
}
