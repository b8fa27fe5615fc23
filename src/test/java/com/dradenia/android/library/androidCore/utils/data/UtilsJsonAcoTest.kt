package com.dradenia.android.library.androidCore.utils.data

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import java.text.ParseException
import java.util.TimeZone

class UtilsJsonAcoTest {

    /**
     * The date adapter tries its formats in order and writes with the first: with the account and
     * licence services' pair (milliseconds, then whole seconds) a time with milliseconds keeps
     * them, one without them falls to the second format, output always has milliseconds, and a
     * date in neither format throws.
     */
    @Test
    fun dateAdapterTriesFormatsInOrderAndWritesTheFirst() {
        val adapter = UtilsJsonAco.MoshiAdapterDate(
            arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"),
            TimeZone.getTimeZone("UTC")
        )
        val seconds = 1714979289000L // 2024-05-06T07:08:09Z

        assertEquals(seconds + 123, adapter.fromJson("2024-05-06T07:08:09.123").time)
        assertEquals(seconds, adapter.fromJson("2024-05-06T07:08:09").time)
        assertEquals("2024-05-06T07:08:09.000", adapter.toJson(adapter.fromJson("2024-05-06T07:08:09")))

        try {
            adapter.fromJson("06.05.2024")
            fail("a date in neither format must not parse")
        } catch (e: ParseException) {
            // expected
        }
    }
}
