package app.util8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class ConversionUtilsTest {

    /**
     * Numbers parse after trimming whitespace and control characters; empty, non-numeric or
     * out-of-range text gives the fallback (RecentActivities maps stored ids and drops 0;
     * OneDriveStorage reads the next upload offset from "12345-", cut at the dash).
     */
    @Test
    public void trimmedNumbersParseAndOthersFallBack() {
        assertEquals(7, ConversionUtils.parseTrimmedInt(0, " 7\t"));
        assertEquals(0, ConversionUtils.parseTrimmedInt(0, ""));
        assertEquals(0, ConversionUtils.parseTrimmedInt(0, "walk"));
        assertEquals(5, ConversionUtils.parseTrimmedInt(5, "3000000000"));

        assertEquals(26214400L, ConversionUtils.parseTrimmedLong(" 26214400\n"));
        assertEquals(0L, ConversionUtils.parseTrimmedLong(""));
        assertEquals(0L, ConversionUtils.parseTrimmedLong(null));
    }

    /** Bytes decode as UTF-8 (GpxWriter decodes gzipped geocache descriptions with it). */
    @Test
    public void bytesDecodeAsUtf8() {
        String text = "Přítok – 5 °C";
        assertEquals(text, ConversionUtils.bytesToString(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Null is ignored and a failing close is swallowed (GpxWriter and StreamUtils.close call it
     * in finally blocks, where a throw would hide the result).
     */
    @Test
    public void closeIgnoresNullAndSwallowsFailure() {
        ConversionUtils.closeStream2(null);

        AtomicBoolean closed = new AtomicBoolean();
        Closeable failing = () -> {
            closed.set(true);
            throw new IOException("disk gone");
        };
        ConversionUtils.closeStream2(failing);
        assertTrue(closed.get());
    }
}
