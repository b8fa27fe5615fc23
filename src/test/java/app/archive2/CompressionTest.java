/*
 * Packs UTF-8 text with Compression.deflate and checks that unpackToString2 gives back the same
 * string, empty input included.
 */
package app.archive2;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressionTest {

    /** Texts packed with deflate come back whole; an empty packed text unpacks to "". */
    @Test
    public void deflatedTextUnpacksToTheSameString() {
        // The accented letters and the dash take more than one UTF-8 byte each, so the round trip
        // also checks the charset.
        String text = "Wells: 12, springs: 3 – přítok";
        byte[] packed = Compression.deflate(text.getBytes(StandardCharsets.UTF_8));

        assertEquals(text, Compression.unpackToString2(packed));
        assertEquals("", Compression.unpackToString2(Compression.deflate(new byte[0])));
    }
}
