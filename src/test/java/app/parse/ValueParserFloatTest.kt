package app.parse

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ValueParserFloatTest {

    /**
     * NMEA fields (SentenceParser, WeatherSentenceParser) and stored settings (SettingsBackupProvider)
     * are read as floats with a comma or dot, padding or a BOM; an empty field gives NaN (no
     * value, e.g. a missing DOP) or 0 (satellite elevation), never an exception.
     */
    @Test
    fun floatFieldsParseOrGiveNaNOrZero() {
        assertEquals(12.5f, ValueParser.toFloatOrNaN("12.5"), 0f)
        assertEquals(1.5f, ValueParser.toFloatOrNaN("1,5"), 0f)
        assertEquals(3f, ValueParser.toFloatOrNaN(" 3 "), 0f)
        assertEquals(2.5f, ValueParser.toFloatOrNaN("\uFEFF2.5"), 0f)
        assertEquals(7f, ValueParser.toFloatOrNaN(7), 0f)

        assertTrue(ValueParser.toFloatOrNaN("").isNaN())
        assertTrue(ValueParser.toFloatOrNaN(null).isNaN())
        assertTrue(ValueParser.toFloatOrNaN("N").isNaN())
        assertEquals(0f, ValueParser.parseFloatOrZero(""), 0f)
        assertEquals(0f, ValueParser.toFloatOrZero("abc"), 0f)
        assertEquals(45f, ValueParser.toFloatOrZero("45"), 0f)
    }

    /**
     * parseDoubleOrNull reads text as the lenient reader does (comma as decimal point), so a
     * speed typed as "0,5" in the track-recording limits (TaskRunner) and a value tested for
     * being numeric in a query (DatabaseQuery) are numbers; text without one is null.
     */
    @Test
    fun parseDoubleOrNullAcceptsDecimalComma() {
        assertEquals(0.5, ValueParser.parseDoubleOrNull("0,5")!!, 0.0)
        assertEquals(4.0, ValueParser.parseDoubleOrNull(" 4 ")!!, 0.0)
        assertNull(ValueParser.parseDoubleOrNull(""))
        assertNull(ValueParser.parseDoubleOrNull("km/h"))
    }
}
