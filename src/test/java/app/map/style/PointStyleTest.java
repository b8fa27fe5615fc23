package app.map.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Rules of the flags constructor that MapStyles uses for its point styles (pointStyleFor hands them to the IMG map renderer). */
public class PointStyleTest {

    /**
     * Flag 0x8 replaces the given size by 0.5 and flag 0x20 drops the given border color; other
     * bits (0x10) change nothing, and the flags form never sets a pattern.
     */
    @Test
    public void flagsReplaceSizeAndDropBorder() {
        Color2 outline = new Color2(0xFF606080);
        Color2 border = new Color2(0xFF204080);

        PointStyle plain = new PointStyle(25, 0xFFA8CCEC, outline, 1.5f, border, 0x10);
        assertEquals(1.5f, plain.size, 0f);
        assertSame(border, plain.borderColor);
        assertSame(outline, plain.outlineColor);
        assertNull(plain.pattern);

        PointStyle halfSize = new PointStyle(5, 0xFFA0C8E8, outline, 3f, border, 0x18);
        assertEquals(0.5f, halfSize.size, 0f);
        assertSame(border, halfSize.borderColor);

        PointStyle noBorder = new PointStyle(30, 0xFFC0A080, outline, 1.5f, border, 0x30);
        assertEquals(1.5f, noBorder.size, 0f);
        assertNull(noBorder.borderColor);

        PointStyle both = new PointStyle(10, 0xFFE0E0E0, null, 0f, border, 0x38);
        assertEquals(0.5f, both.size, 0f);
        assertNull(both.borderColor);
        assertEquals(10, both.order);
        assertEquals(0xFFE0E0E0, both.color);
    }
}
