package io.seekable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SeekableReaderTest {

    /** Only the two primitives the interface leaves open, over a byte array. */
    private static SeekableReader over(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return new SeekableReader() {
            private int pos;

            @Override public long getSize() { return bytes.length; }
            @Override public long position() { return pos; }
            @Override public void seek(long position) { pos = (int) position; }
            @Override public int readByte() { return bytes[pos++] & 0xFF; }
            @Override public void readFully(byte[] buffer) {
                System.arraycopy(bytes, pos, buffer, 0, buffer.length);
                pos += buffer.length;
            }
        };
    }

    /**
     * The IMG tile index reads 24-bit little-endian values; the signed form is sign-extended from
     * bit 23 (0xFFFFFF is -1, 0x800000 the lowest, 0x7FFFFF the highest), the unsigned one is not.
     */
    @Test
    public void int24IsLittleEndianAndSignExtendedFromBit23() {
        SeekableReader reader = over(
                0x01, 0x02, 0x03,
                0xFF, 0xFF, 0xFF,
                0x00, 0x00, 0x80,
                0xFF, 0xFF, 0x7F,
                0xFF, 0xFF, 0xFF);

        assertEquals(0x030201, reader.readInt24());
        assertEquals(-1, reader.readInt24());
        assertEquals(-8388608, reader.readInt24());
        assertEquals(8388607, reader.readInt24());
        assertEquals(0xFFFFFF, reader.readUInt24());
        assertEquals(15L, reader.position());
    }
}
