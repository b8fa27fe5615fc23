package app.location3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ByteFileTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The NMEA logger appends each batch with saveBytes: missing folders are created, append adds
     * to the end, a save without append replaces the content; a missing file reads as null.
     */
    @Test
    public void saveCreatesFoldersAppendsOrReplaces() {
        File log = new File(temp.getRoot(), "logs/nmea/2026-12-18.nmea");
        assertNull(FileUtils.readBytes(log));

        assertTrue(FileUtils.saveBytes(bytes("$GPGGA,1\n"), log, true));
        assertTrue(FileUtils.saveBytes(bytes("$GPGGA,2\n"), log, true));
        assertArrayEquals(bytes("$GPGGA,1\n$GPGGA,2\n"), FileUtils.readBytes(log));

        assertTrue(FileUtils.saveBytes(bytes("$GPRMC\n"), log, false));
        assertArrayEquals(bytes("$GPRMC\n"), FileUtils.readBytes(log));
    }
}
