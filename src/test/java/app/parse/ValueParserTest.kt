package app.parse

import app.parse.ValueParser.toBooleanOrDefault
import app.parse.ValueParser.toDoubleOrNaN
import app.parse.ValueParser.toDoubleOrNull
import app.parse.ValueParser.toDoubleOrZero
import app.parse.ValueParser.toIntOrDefault
import app.parse.ValueParser.toIntegerOrNull
import app.parse.ValueParser.toLongOrDefault
import android.graphics.PorterDuff
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric because an unknown enum name is logged through android.util.Log.
@RunWith(RobolectricTestRunner::class)
class ValueParserTest {

    /**
     * Decimal text from a file or the keyboard may use a comma, padding or a BOM; text without a
     * number gives null, which the OrNaN/OrZero forms turn into NaN and 0 (CSV import: NaN
     * coordinates skip the row, a bad height becomes 0).
     */
    @Test
    fun decimalTextWithCommaPaddingOrBomParses() {
        assertEquals(1.5, "1,5".toDoubleOrNull()!!, 0.0)
        assertEquals(2.25, " 2.25 ".toDoubleOrNull()!!, 0.0)
        assertEquals(3.5, "\uFEFF3.5".toDoubleOrNull()!!, 0.0)
        assertEquals(7.0, 7.toDoubleOrNull()!!, 0.0)

        assertNull("".toDoubleOrNull())
        assertNull("   ".toDoubleOrNull())
        assertNull("abc".toDoubleOrNull())
        assertNull((null as Any?).toDoubleOrNull())
        assertTrue("abc".toDoubleOrNaN().isNaN())
        assertEquals(0.0, "abc".toDoubleOrZero(), 0.0)
    }

    /**
     * Integer text that is not a plain integer is read as a decimal and rounded half to even,
     * saturating at the Int range; text with no number gives null or the caller's default.
     */
    @Test
    fun integerTextFallsBackToRoundedDecimal() {
        assertEquals(42, "42".toIntegerOrNull())
        assertEquals(7, " 7 ".toIntegerOrNull())
        assertEquals(2, "2.5".toIntegerOrNull())
        assertEquals(4, "3,7".toIntegerOrNull())
        assertEquals(-2, "-2.5".toIntegerOrNull())
        assertEquals(Int.MAX_VALUE, "1e10".toIntegerOrNull())

        assertNull("abc".toIntegerOrNull())
        assertEquals(-1, "abc".toIntOrDefault(-1))
    }

    /**
     * The strict forms do not round or guess: parseDouble throws on text without a number, and a
     * long read from decimal, blank or null text gives the default.
     */
    @Test
    fun strictFormsRejectTextTheyCannotReadExactly() {
        assertEquals(1.5, ValueParser.parseDouble("1,5"), 0.0)
        try {
            ValueParser.parseDouble("abc")
            fail("parseDouble(\"abc\") must throw")
        } catch (expected: NumberFormatException) {
        }

        assertEquals(1700000000000L, " 1700000000000 ".toLongOrDefault(-1L))
        assertEquals(-1L, "2.5".toLongOrDefault(-1L))
        assertEquals(-1L, "".toLongOrDefault(-1L))
        assertEquals(-1L, (null as Any?).toLongOrDefault(-1L))
    }

    /**
     * Stored flags are true only for "true", "1" or "ok" (any case, padded); any other text is
     * false and only a missing value takes the default. Enum names match ignoring case and padding;
     * an unknown name gives null or the default.
     */
    @Test
    fun flagsAndEnumNamesReadFromStoredText() {
        assertTrue("TRUE".toBooleanOrDefault(false))
        assertTrue(" 1 ".toBooleanOrDefault(false))
        assertTrue("ok".toBooleanOrDefault(false))
        assertFalse("yes".toBooleanOrDefault(true))
        assertTrue((null as Any?).toBooleanOrDefault(true))

        assertEquals(PorterDuff.Mode.MULTIPLY, ValueParser.parseEnumOrNull(PorterDuff.Mode::class.java, " multiply "))
        assertNull(ValueParser.parseEnumOrNull(PorterDuff.Mode::class.java, "blur"))
        assertEquals(PorterDuff.Mode.SRC_OVER,
            ValueParser.parseEnumOrDefault(PorterDuff.Mode::class.java, "blur", PorterDuff.Mode.SRC_OVER))
    }
}
