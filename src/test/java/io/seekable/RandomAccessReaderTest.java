package io.seekable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules of the buffered map-file reader (ActionTask opens MapsForgeSource.mapFile with it; the IMG readers read through SeekableReader). */
public class RandomAccessReaderTest {

    /** Larger than the reader's 8192-byte window, so reads can straddle its edge. */
    private static final int SIZE = 20000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private byte[] bytes;

    private RandomAccessReader open() throws Exception {
        bytes = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            bytes[i] = (byte) (i * 31 + 7);
        }
        Arrays.fill(bytes, 100, 104, (byte) 0xFF);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return new RandomAccessReader(file);
    }

    /** The little-endian value of n bytes at offset. */
    private long le(int offset, int n) {
        long value = 0;
        for (int i = n - 1; i >= 0; i--) {
            value = value << 8 | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * Values are little-endian and the same wherever they sit: inside the window, across its edge,
     * or after a seek back; all-ones reads as -1 signed and 4294967295 unsigned.
     */
    @Test
    public void littleEndianValuesReadRightAcrossTheWindow() throws Exception {
        RandomAccessReader reader = open();

        assertEquals(le(0, 2), reader.readUInt16());
        reader.seek(8190);
        assertEquals(le(8190, 4), reader.readInt32() & 0xFFFFFFFFL);
        assertEquals(8194, reader.position());
        reader.seek(16383);
        assertEquals(le(16383, 3), reader.readUInt24());
        reader.seek(100);
        assertEquals(-1, reader.readInt32());
        reader.seek(100);
        assertEquals(4294967295L, reader.readUInt32());
        assertEquals(bytes[104] & 0xFF, reader.readByte());
        reader.close();
    }

    /** readFully gives the file's bytes for a block across the window edge and for one larger than the window. */
    @Test
    public void readFullyGivesFileBytes() throws Exception {
        RandomAccessReader reader = open();

        reader.readByte();
        reader.seek(8180);
        byte[] small = new byte[24];
        reader.readFully(small);
        assertArrayEquals(Arrays.copyOfRange(bytes, 8180, 8204), small);

        reader.seek(3);
        byte[] large = new byte[9000];
        reader.readFully(large);
        assertArrayEquals(Arrays.copyOfRange(bytes, 3, 9003), large);
        assertEquals(9003, reader.position());
        assertEquals(bytes[9003] & 0xFF, reader.readByte());
        reader.close();
    }

    /**
     * Reading straight through the file, as the IMG SubFileReader does (byte by byte and in small
     * blocks, without seeks), takes each value from its own place in the buffered window, refills
     * when a value reaches past the window, and ends exactly at the short last window.
     */
    @Test
    public void sequentialMixedReadsFollowTheFile() throws Exception {
        RandomAccessReader reader = open();

        int at = 0;
        while (at + 15 <= SIZE) {
            assertEquals("byte at " + at, le(at, 1), reader.readByte());
            assertEquals("uint16 at " + (at + 1), le(at + 1, 2), reader.readUInt16());
            assertEquals("uint24 at " + (at + 3), le(at + 3, 3), reader.readUInt24());
            assertEquals("int32 at " + (at + 6), le(at + 6, 4), reader.readUInt32());
            byte[] block = new byte[5];
            reader.readFully(block);
            assertArrayEquals("block at " + (at + 10), Arrays.copyOfRange(bytes, at + 10, at + 15), block);
            at += 15;
            assertEquals(at, reader.position());
        }
        while (at < SIZE) {
            assertEquals("byte at " + at, bytes[at] & 0xFF, reader.readByte());
            at++;
        }
        assertEquals(SIZE, reader.position());
        reader.close();
    }

    /** Seeking outside [0, size] is refused; reading past the end throws IOException. */
    @Test
    public void readsPastTheEndThrow() throws Exception {
        RandomAccessReader reader = open();

        assertThrows(IllegalArgumentException.class, () -> reader.seek(-1));
        assertThrows(IllegalArgumentException.class, () -> reader.seek(SIZE + 1));
        reader.seek(SIZE);
        assertThrows(IOException.class, reader::readByte);
        reader.seek(SIZE - 1);
        assertThrows(IOException.class, reader::readUInt16);
        reader.seek(SIZE - 10);
        assertThrows(IOException.class, () -> reader.readFully(new byte[11]));
        assertThrows(IOException.class, () -> reader.readFully(new byte[9000]));
        reader.close();
    }
}
