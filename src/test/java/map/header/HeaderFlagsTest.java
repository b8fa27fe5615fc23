package map.header;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HeaderFlagsTest {

    /**
     * The map-file header flag byte is read bit by bit from the top: 0x80 debug, 0x40 start
     * position, 0x20 start zoom, 0x10 languages, 0x08 comment, 0x04 created-by; the two low bits
     * mean nothing. The header reader reads each optional field only when its bit is set.
     */
    @Test
    public void flagByteSelectsOptionalHeaderFields() {
        HeaderFlags some = new HeaderFlags((byte) 0xC4);
        assertTrue(some.debugFlag);
        assertTrue(some.hasMapStartPosition);
        assertFalse(some.hasMapStartZoom);
        assertFalse(some.hasLanguagesPreference);
        assertFalse(some.hasComment);
        assertTrue(some.hasCreatedBy);

        HeaderFlags others = new HeaderFlags((byte) 0x3B);
        assertFalse(others.debugFlag);
        assertFalse(others.hasMapStartPosition);
        assertTrue(others.hasMapStartZoom);
        assertTrue(others.hasLanguagesPreference);
        assertTrue(others.hasComment);
        assertFalse(others.hasCreatedBy);
    }
}
