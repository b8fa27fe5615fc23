package badge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {

    /**
     * Feature code n is bit n - 1 of the flags (StreamFactory tests parser features 1 to 4 this
     * way to pick buffer pools, the byte parser, canonical and interned names).
     */
    @Test
    public void flagCodeNIsBitNMinusOne() {
        int flags = 0b1010;
        assertFalse(CommonUtils.hasFlag(1, flags));
        assertTrue(CommonUtils.hasFlag(2, flags));
        assertFalse(CommonUtils.hasFlag(3, flags));
        assertTrue(CommonUtils.hasFlag(4, flags));
    }

    /**
     * Number kind 4 gives a Float of the value (RangeSeekBar, built with kind 4, casts the result
     * to its Float type parameter).
     */
    @Test
    public void kindFourConvertsToFloat() {
        Number n = CommonUtils.convertNumber(4, 2.5);
        assertEquals(Float.class, n.getClass());
        assertEquals(2.5f, n.floatValue(), 0.0f);
    }
}
