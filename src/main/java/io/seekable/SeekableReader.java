package io.seekable;

import java.io.IOException;

/**
 * Random-access reader of bytes and little-endian integers with absolute seek.
 * @see RandomAccessReader
 */
public interface SeekableReader extends AutoCloseable {

    /**
     * Returns the total byte length of the underlying source.
     */
    long getSize();

    /**
     * Returns the current absolute read position in bytes.
     */
    long position();

    /**
     * Moves the read cursor to {@code position} bytes from the start.
     */
    void seek(long position);

    /**
     * Reads one byte at the current position and advances by one.
     */
    int readByte();

    /**
     * Reads {@code buffer.length} bytes into {@code buffer} at the current position.
     */
    void readFully(byte[] buffer);

    /**
     * Reads an unsigned 16-bit little-endian integer at the current position.
     */
    default int readUInt16() {
        // Operands evaluate left to right, so the first byte read is the low byte; readByte must
        // return 0 to 255.
        return readByte() | (readByte() << 8);
    }

    /**
     * Reads an unsigned 24-bit little-endian integer at the current position.
     */
    default int readUInt24() {
        return readByte() | (readByte() << 8) | (readByte() << 16);
    }

    /**
     * Reads a signed 24-bit little-endian integer (sign-extended to {@code int}) at the current position.
     */
    default int readInt24() {
        int raw = readUInt24();
        // Sign-extends from bit 23: 0xFFFFFF gives -1, 0x800000 gives -8388608.
        return raw > 0x007FFFFF ? (raw & 0x007FFFFF) - 0x00800000 : raw;
    }

    /**
     * Reads a signed 32-bit little-endian integer at the current position.
     */
    default int readInt32() {
        // The fourth byte, shifted by 24, supplies the int's sign bit.
        return readByte() | (readByte() << 8) | (readByte() << 16) | (readByte() << 24);
    }

    /**
     * Reads an unsigned 32-bit little-endian integer at the current position.
     */
    default long readUInt32() {
        return readInt32() & 0xFFFFFFFFL;
    }

    /**
     * No-op by default; narrows AutoCloseable's Exception to IOException.
     */
    @Override
    default void close() throws IOException {}
}
