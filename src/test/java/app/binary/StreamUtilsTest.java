package app.binary;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class StreamUtilsTest {

    /**
     * The binary waypoint import reads record lengths and coordinates as 4-byte little-endian ints:
     * the first byte is the lowest, and every byte counts unsigned.
     */
    @Test
    public void readsLittleEndianWithUnsignedBytes() {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(new byte[]{
                1, 2, 0, 0,
                (byte) 0xFF, (byte) 0x80, 0, 0,
                (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}));
        assertEquals(0x0201, StreamUtils.readLittleEndianInt(in));
        assertEquals(0x80FF, StreamUtils.readLittleEndianInt(in));
        assertEquals(-2, StreamUtils.readLittleEndianInt(in));
    }

    /** A stream that hands over one byte per read still gives the whole int. */
    @Test
    public void readsAllFourBytesFromAStreamThatHandsThemOverOneByOne() {
        InputStream trickle = new ByteArrayInputStream(new byte[]{1, 2, 3, 4}) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1));
            }
        };
        assertEquals(0x04030201, StreamUtils.readLittleEndianInt(new DataInputStream(trickle)));
    }

    /** A stream that fails while reading gives 0 instead of an exception. */
    @Test
    public void failingStreamGivesZero() {
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        };
        assertEquals(0, StreamUtils.readLittleEndianInt(new DataInputStream(failing)));
    }
}
