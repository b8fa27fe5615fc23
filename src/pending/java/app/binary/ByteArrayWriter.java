package app.binary;

import app.dispatch.MultiTypeCallback;

import com.google.android.gms.internal.firebase_auth_api.s;

import java.nio.charset.Charset;
import java.util.Arrays;

import app.text.StringFormatter;

/**
 * Writes primitive values and strings into a growable byte array
 * in the configured byte order.
 */
public final class ByteArrayWriter extends s {

    /** 
     * The bytes for the byte array.
     */
    public byte[] buffer;

    /** 
     * The number of bytes in the byte array.
     */
    public int count;

    /**
     * Position in the byte array.
     */
    public int position;

    /**
     * Internal buffer used for serialization of individual items.
     */
    public final byte[] scratch = new byte[8];

    /**
     * Creates a writer with the given initial capacity.
     *
     * @param size the initial size
     */
    public ByteArrayWriter(int size) {
        super(12, false);
        // A size of zero is allowed, and the first write then grows the buffer.
        if (size >= 0) {
            this.buffer = new byte[size];
            synchronized (this) {
                this.count = 0;
                this.position = 0;
            }
        } else {
            // Negative sizes go to throwIllegalArgumentObject, and no buffer is allocated.
            MultiTypeCallback.throwIllegalArgumentObject(StringFormatter.concat(size, "Negative initial size: "));
        }
    }

    /**
     * Creates a writer with an initial capacity of 256 bytes.
     */
    public ByteArrayWriter() {
        this(256);
    }

    /**
     * Increases the capacity to ensure that it can hold
     * at least the number of elements specified by the
     * minimum capacity argument.
     *
     * @param minCapacity the desired minimum capacity
     */
    public final void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - buffer.length > 0) {
            // grow array
            int newCapacity = buffer.length << 1;
            // Doubling normally wins, and the request is used when it is larger. A 256-byte buffer
            // needing 300 grows to 512; one needing 600 grows to 600.
            if (newCapacity - minCapacity < 0) {
                newCapacity = minCapacity;
            }
            if (newCapacity < 0) {
                // A negative request means position plus length overflowed int. A negative doubled
                // size alone is capped at Integer.MAX_VALUE.
                if (minCapacity < 0) {
                    // overflow
                    throw new OutOfMemoryError();
                } else {
                    newCapacity = Integer.MAX_VALUE;
                }
            }
            buffer = Arrays.copyOf(buffer, newCapacity);
        }
    }

    /**
     * Returns a copy of the bytes written so far.
     *
     * @return the written bytes
     */
    public final synchronized byte[] toByteArray() {
        // Only the first count bytes are returned, and spare capacity is dropped.
        return Arrays.copyOf(buffer, count);
    }

    public final void writeInt(int value) {
        if ((ByteOrder2) this.byteOrder == ByteOrder2.LITTLE_ENDIAN) {
            scratch[0] = (byte) (value & 0xFF);
            scratch[1] = (byte) ((value >>> 8) & 0xFF);
            scratch[2] = (byte) ((value >>> 16) & 0xFF);
            scratch[3] = (byte) ((value >>> 24) & 0xFF);
        } else {
            scratch[0] = (byte) ((value >>> 24) & 0xFF);
            scratch[1] = (byte) ((value >>> 16) & 0xFF);
            scratch[2] = (byte) ((value >>> 8) & 0xFF);
            scratch[3] = (byte) (value & 0xFF);
        }

        // scratch is reused by every call, and write copies it into buffer before returning.
        write(scratch, 4);
    }

    public final void writeLong(long value) {
        if ((ByteOrder2) this.byteOrder == ByteOrder2.LITTLE_ENDIAN) {
            scratch[0] = (byte) value;
            scratch[1] = (byte) (value >>> 8);
            scratch[2] = (byte) (value >>> 16);
            scratch[3] = (byte) (value >>> 24);
            scratch[4] = (byte) (value >>> 32);
            scratch[5] = (byte) (value >>> 40);
            scratch[6] = (byte) (value >>> 48);
            scratch[7] = (byte) (value >>> 56);
        } else {
            scratch[0] = (byte) (value >>> 56);
            scratch[1] = (byte) (value >>> 48);
            scratch[2] = (byte) (value >>> 40);
            scratch[3] = (byte) (value >>> 32);
            scratch[4] = (byte) (value >>> 24);
            scratch[5] = (byte) (value >>> 16);
            scratch[6] = (byte) (value >>> 8);
            scratch[7] = (byte) value;
        }

        write(scratch, 8);
    }

    public final void writeString(String value) {
        // Null and empty both write a zero length, so both read back as an empty string.
        if (value == null || value.length() == 0) {
            writeInt(0);
        } else {
            byte[] stringBytes = value.getBytes((Charset) a_3);

            // The prefix is the encoded byte count, which differs from the character count for
            // multi-byte characters.
            this.writeInt(stringBytes.length);
            this.write(stringBytes, stringBytes.length);
        }
    }

    public final synchronized void write(byte[] b, int len) {
        // len may be shorter than b, in which case only the first len bytes are written.
        if (b.length < 0 || len < 0 || len - b.length > 0) {
            throw new IndexOutOfBoundsException();
        }

        ensureCapacity(position + len);
        System.arraycopy(b, 0, buffer, position, len);
        int newPos = position + len;
        // count keeps the high-water mark, so writing below count overwrites bytes without
        // shortening the output.
        if ( newPos < count ) {
            // do not update count
            position = newPos;
        } else {
            position = newPos;
            count = newPos;
        }
    }

    public final synchronized void write(byte[] b) {
        write(b, b.length);
    }

    public final synchronized void write(int value) {
        ensureCapacity(this.position + 1);
        buffer[this.position] = (byte)value;

        int newPos = this.position + 1;
        if (newPos < count) {
            // do not update count
            this.position = newPos;
        } else {
            this.position = newPos;
            this.count = newPos;
        }
    }
}
