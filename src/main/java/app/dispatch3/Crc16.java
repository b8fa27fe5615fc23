package app.dispatch3;

import java.util.zip.Checksum;

/**
 * The 16-bit CRC of the FIT file format, fed a nibble at a time from a 16-entry table. The
 * encoder uses it for the 12 header bytes and, through a CheckedOutputStream, for the whole file;
 * the value is written low byte first.
 */
public final class Crc16 implements Checksum {

    private static final int[] TABLE = {
        0x0000, 0xCC01, 0xD801, 0x1400, 0xF001, 0x3C00, 0x2800, 0xE401,
        0xA001, 0x6C00, 0x7800, 0xB401, 0x5000, 0x9C01, 0x8801, 0x4400
    };

    public int value;

    @Override
    public void update(int b) {
        int crc = value;
        // lower nibble, then upper nibble
        int tmp = TABLE[crc & 0xF];
        crc = (crc >> 4) & 0x0FFF;
        crc = crc ^ tmp ^ TABLE[b & 0xF];
        tmp = TABLE[crc & 0xF];
        crc = (crc >> 4) & 0x0FFF;
        crc = crc ^ tmp ^ TABLE[(b >> 4) & 0xF];
        value = crc & 0xFFFF;
    }

    @Override
    public void update(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            update(b[i]);
        }
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public void reset() {
        value = 0;
    }
}
