/*
 * Decodes a 4-byte little-endian int from a stream, giving 0 for any failure, including a stream
 * that ends early.
 */
package app.binary;

import java.io.DataInputStream;

public abstract class StreamUtils {

    // reads a 4-byte little-endian int, returns 0 on any error
    public static final int readLittleEndianInt(DataInputStream in) {
        try {
            byte[] numBuffer = new byte[4];
            in.readFully(numBuffer);
            int num = 0;
            for (int i = 0; i < 4; i++) {
                // Byte i fills bits 8*i to 8*i+7, so bytes 01 02 03 04 yield 0x04030201.
                num = num + ((numBuffer[i] & 0xFF) << (i * 8));
            }
            return num;
        } catch (Exception e) {
            return 0;
        }
    }
}
