/*
 * Reads bytes, shorts, ints, longs and length-prefixed strings one after another from an in-memory
 * array, with the byte order taken from the inherited byteOrder field and the string charset from
 * a_3. Each read advances the public position before indexing, then reads from position minus its
 * width, so consecutive calls walk the array in order. Out-of-range reads surface as the
 * IOException from createLoadException, thrown unchecked through sneakyThrow.
 */
package app.binary;

import app.dispatch.MultiTypeCallback;

import com.google.android.gms.internal.firebase_auth_api.s;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads primitive values and strings from a <code>byte</code> array
 * in the configured byte order.
 */
public final class ByteArrayReader extends s
        implements Closeable {

    // current position within the byte array 
    public long position;

    // the byte array
    public final byte[] data;


    /**
     * Creates a reader over the given byte array.
     *
     * @param binary the byte array
     */
    public ByteArrayReader(byte[] binary) {
        super(12, false);

        // validate binary
        if (binary == null) {
            MultiTypeCallback.throwIoExceptionMessage("Invalid parameter");
        }

        // set data
        this.position = 0;
        // The array is kept by reference, not copied, so changes the caller makes afterwards are
        // seen by later reads.
        this.data = binary;
    }

    /**
     * Creates the <code>IOException</code> reported for a load outside the data.
     */
    public final IOException createLoadException(int increment) {
        // Callers have already advanced position, so subtracting increment reports where the
        // failed read began: a 4-byte read from 6 in an 8-byte array gives current: 6, length: 8,
        // increment: 4.
        return new IOException("Invalid position for data load." +
                " current: " + (position - increment) +
                ", length: " + data.length +
                ", increment: " + increment);
    }

    /**
     * Advances position by count first and copies from the old position; the
     * IndexOutOfBoundsException that arraycopy throws for a range past the end becomes the load
     * exception.
     */
    public final byte[] readBytes(int count) {
        try {
            try {
                position += count;
                byte[] bytes = new byte[count];

                System.arraycopy(data, (int) (position - count), bytes, 0, count);
                return bytes;
            } catch (IndexOutOfBoundsException e) {
                throw createLoadException(count);
            }
        } catch (Throwable t) {
            // The IOException, or any other throwable caught here, is rethrown unchanged although
            // the method declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    public final long readLong() {
        try {
            try {
                position += 8;
                return decodeLong((int) (position - 8), data);
            } catch (IndexOutOfBoundsException e) {
                throw createLoadException(8);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decodes a long value from the byte array.
     *
     * @param position the position
     * @param buf the byte array
     * @return the long value
     * @throws IOException unable to load data
     */
    public final long decodeLong(int position, byte[] buf)
            throws IOException {
        try {
            // Any byteOrder other than LITTLE_ENDIAN, null included, takes the big-endian branch.
            if ((ByteOrder2) this.byteOrder == ByteOrder2.LITTLE_ENDIAN) {
                // Bytes 01 02 03 04 05 06 07 08 give 0x0807060504030201 here and
                // 0x0102030405060708 in the other branch; masking with 0xff keeps the sign bits of
                // negative bytes out of higher positions.
                return (((long) buf[position + 7] & 0xff) << 56)
                        | (((long) buf[position + 6] & 0xff) << 48)
                        | (((long) buf[position + 5] & 0xff) << 40)
                        | (((long) buf[position + 4] & 0xff) << 32)
                        | (((long) buf[position + 3] & 0xff) << 24)
                        | (((long) buf[position + 2] & 0xff) << 16)
                        | (((long) buf[position + 1] & 0xff) << 8)
                        | ((long) buf[position] & 0xff);
            } else {
                return (((long) buf[position] & 0xff) << 56)
                        | (((long) buf[position + 1] & 0xff) << 48)
                        | (((long) buf[position + 2] & 0xff) << 40)
                        | (((long) buf[position + 3] & 0xff) << 32)
                        | (((long) buf[position + 4] & 0xff) << 24)
                        | (((long) buf[position + 5] & 0xff) << 16)
                        | (((long) buf[position + 6] & 0xff) << 8)
                        | ((long) buf[position + 7] & 0xff);
            }
        } catch (IndexOutOfBoundsException e) {
            throw createLoadException(8);
        }
    }

    /**
     * Reads a 4-byte length in the configured byte order, then that many bytes decoded with the
     * charset in a_3; the prefix counts bytes, not characters.
     */
    public final String readString() {
        try {
            int length = readInt();
            // A zero length returns the empty string without consuming more bytes; a negative
            // length makes readBytes fail with NegativeArraySizeException, which is rethrown as
            // is.
            if (length == 0) {
                return "";
            } else {
                try {
                    byte[] bytes = readBytes(length);
                    return new String(bytes, (Charset) a_3);
                } catch (IndexOutOfBoundsException e) {
                    throw createLoadException(length);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Holds no resources, so closing does nothing; implementing Closeable lets the reader be used
     * in try-with-resources.
     */
    @Override
    public final void close() {
        // do nothing
    }

    public final byte readByte() {
        try {
            position++;
            // This local shadows the field and is the index of the byte just consumed.
            int position = (int) (this.position - 1);
            try {
                return data[position];
            } catch (IndexOutOfBoundsException e) {
                throw createLoadException(1);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final int readInt() {
        try {
            try {
                position += 4;
                int pos = (int) (position - 4);

                if ((ByteOrder2) this.byteOrder == ByteOrder2.LITTLE_ENDIAN) {
                    // The top byte needs no mask because shifting it left by 24 pushes its
                    // sign-extended bits out of the int; bytes 01 02 03 04 give 0x04030201 here
                    // and 0x01020304 below.
                    return ((data[pos + 3] << 24)
                            | ((data[pos + 2] & 0xff) << 16)
                            | ((data[pos + 1] & 0xff) << 8) | (data[pos] & 0xff));
                } else {
                    return ((data[pos] << 24) | ((data[pos + 1] & 0xff) << 16)
                            | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff));
                }
            } catch (IndexOutOfBoundsException e) {
                throw createLoadException(4);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final short readShort() {
        try {
            try {
                position += 2;
                int pos = (int) (position - 2);

                if ((ByteOrder2) this.byteOrder == ByteOrder2.LITTLE_ENDIAN) {
                    // Bytes FF 7F give 0x7FFF (32767) little-endian but 0xFF7F big-endian, which
                    // the short cast turns into -129.
                    return (short) (((data[pos + 1] & 0xff) << 8) | (data[pos] & 0xff));
                } else {
                    return (short) (((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff));
                }
            } catch (IndexOutOfBoundsException e) {
                throw createLoadException(2);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw sneakyThrow(t) to end a branch.
        throw (T) thrown;
    }
}
