/*
 * Reads a file through an 8192-byte window that caches one contiguous slice of it: bufferStart is
 * the file offset of buffer[0], bufferLen the count of valid bytes, and pos the logical cursor,
 * which moves apart from the RandomAccessFile's own pointer. Every read first checks whether pos
 * lies inside the window and, if not, calls fillBuffer to reload it starting at pos. The
 * multi-byte readers call ensureBuffered2 and then decode little-endian bytes straight from the
 * array. IOExceptions are rethrown unchecked through sneakyThrow, so no method here declares them
 * except close.
 */
package io.seekable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Wraps a {@link RandomAccessFile} with a read buffer so callers can read small
 * little-endian values without a seek per field.
 * @see SeekableReader
 */
public final class RandomAccessReader implements SeekableReader {

    /**
     * Window size; readFully requests longer than this skip the window and read the file directly.
     */
    private static final int BUFFER_SIZE = 8192;

    public final RandomAccessFile file;
    public final long size;
    public final byte[] buffer = new byte[BUFFER_SIZE];
    /**
     * bufferStart and bufferLen start at 0, so the window is empty until the first fillBuffer;
     * setting bufferLen to 0 later marks it invalid after a direct read.
     */
    public long bufferStart;
    public int bufferLen;
    public long pos;

    public RandomAccessReader(File file) {
        super();

        try {
            this.file = new RandomAccessFile(file, "r");
            long length;
            try {
                length = this.file.length();
            } catch (Throwable e) {
                // don't leak the handle when the length can't be read
                try {
                    this.file.close();
                } catch (Throwable ignored) {
                }
                throw e;
            }
            // Length is captured once at open; every bounds check below uses this value, so growth
            // of the file afterwards is not seen.
            this.size = length;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the full file length in bytes.
     */
    @Override
    public long getSize() {
        return size;
    }

    /**
     * Returns the current logical read offset.
     */
    @Override
    public long position() {
        return pos;
    }

    /**
     * Moves the logical read offset to {@code position}.
     */
    @Override
    public void seek(long position) {
        // Seeking to exactly size is allowed and leaves the cursor at end of file, so the next
        // read throws.
        if (position < 0 || position > size) {
            throw new IllegalArgumentException("seek(" + position + ") out of bounds for size=" + size);
        }
        pos = position;
    }

    /**
     * Reads the next byte, throwing {@link IOException} at end of file.
     */
    @Override
    public int readByte() {
        try {
            long offset = pos - bufferStart;
            // offset falls outside [0, bufferLen) when pos moved before the window or past its
            // last valid byte; e.g. bufferStart 0, bufferLen 8192 and pos 8192 give offset 8192
            // and force a refill starting at 8192.
            if (offset < 0 || offset >= bufferLen) {
                if (pos >= size) throw new IOException("EOF at position " + pos + " (size=" + size + ")");
                fillBuffer(pos);
                offset = 0;
            }
            pos++;
            return buffer[(int) offset] & 0xFF;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Fills {@code block} from the current position, bypassing the cache when the request is larger than the buffer.
     */
    @Override
    public void readFully(byte[] block) {
        try {
            if (block.length > BUFFER_SIZE) {
                // seek directly
                if (pos + block.length > size) {
                    throw new IOException("readBlock(" + block.length + ") past EOF at " + pos + " (size=" + size + ")");
                }
                file.seek(pos);
                file.readFully(block);
                pos += block.length;
                // buffer position invalid after direct read
                bufferLen = 0;
                return;
            }

            // fast path: already buffered
            long offset = pos - bufferStart;
            // The whole block must lie inside the window: with bufferStart 100, bufferLen 50 and
            // pos 130, a 20-byte block fits (30 <= 30) but a 21-byte block does not.
            if (offset >= 0 && offset <= bufferLen - block.length) {
                System.arraycopy(buffer, (int) offset, block, 0, block.length);
                pos += block.length;
                return;
            }

            // slow path
            if (pos + block.length > size) {
                throw new IOException("readBlock(" + block.length + ") past EOF at " + pos + " (size=" + size + ")");
            }
            fillBuffer(pos);
            // The EOF check and the size limit mean fillBuffer was asked for at least block.length
            // bytes, but a read that stops early can leave bufferLen smaller, so the copy happens
            // only when the refill covers the block.
            if (block.length <= bufferLen) {
                System.arraycopy(buffer, 0, block, 0, block.length);
                pos += block.length;
            } else {
                // short buffer fill: read straight from the file
                file.seek(pos);
                file.readFully(block);
                pos += block.length;
                bufferLen = 0; // invalidate
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int readUInt16() {
        ensureBuffered2(2);
        // ensureBuffered2 has made buffer[offset .. offset+count) valid, so indexing from offset
        // reads bytes belonging to pos onward.
        int offset = (int) (pos - bufferStart);
        // Little-endian: bytes 0x34 then 0x12 decode to 0x1234, which is 4660.
        int value = buffer[offset] & 0xFF | (buffer[offset + 1] & 0xFF) << 8;
        pos += 2;
        return value;
    }

    @Override
    public int readUInt24() {
        ensureBuffered2(3);
        int offset = (int) (pos - bufferStart);
        int value = buffer[offset] & 0xFF | (buffer[offset + 1] & 0xFF) << 8 | (buffer[offset + 2] & 0xFF) << 16;
        pos += 3;
        return value;
    }

    @Override
    public int readInt32() {
        ensureBuffered2(4);
        int offset = (int) (pos - bufferStart);
        // The top byte shifted by 24 reaches the sign bit, so four 0xFF bytes give -1; readUInt32
        // masks that to 4294967295.
        int value = buffer[offset] & 0xFF | (buffer[offset + 1] & 0xFF) << 8 | (buffer[offset + 2] & 0xFF) << 16
                | (buffer[offset + 3] & 0xFF) << 24;
        pos += 4;
        return value;
    }

    @Override
    public long readUInt32() {
        return readInt32() & 0xFFFFFFFFL;
    }

    /**
     * Makes count bytes starting at pos available in the window, refilling from pos when any are
     * missing; throws if those bytes would pass size or if the refill comes back shorter than
     * count.
     */
    public void ensureBuffered2(int count) {
        try {
            long offset = pos - bufferStart;
            if (offset < 0 || offset + count > bufferLen) {
                if (pos + count > size) {
                    throw new IOException("ensureBuffered(" + count + ") past EOF at " + pos + " (size=" + size + ")");
                }
                fillBuffer(pos);
                if (count > bufferLen) {
                    throw new IOException("short read: requested " + count + " got " + bufferLen + " at " + pos + " (size=" + size + ")");
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public void fillBuffer(long startPos) {
        try {
            file.seek(startPos);
            // Reads at most BUFFER_SIZE bytes and never past size; near the end, startPos = size -
            // 10 gives toRead 10.
            int toRead = (int) Math.min(BUFFER_SIZE, size - startPos);
            int filled = 0;
            // Loops because RandomAccessFile.read may return fewer bytes than asked; a
            // non-positive return stops the loop and leaves bufferLen short.
            while (filled < toRead) {
                int read = file.read(buffer, filled, toRead - filled);
                if (read <= 0) break;
                filled += read;
            }
            // The window fields are set only after reading, and the file pointer is left wherever
            // the read ended; the direct-read paths in readFully seek before reading, so they
            // never depend on it.
            bufferStart = startPos;
            bufferLen = filled;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Closes the underlying file handle.
     */
    @Override
    public void close() throws IOException {
        file.close();
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
