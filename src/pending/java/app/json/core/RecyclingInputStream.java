/*
 * Wraps an InputStream so that bytes already read into a buffer, from ptr up to len, are served
 * first, after which every call goes straight to the underlying stream. As soon as the last
 * buffered byte is used, or on close or a skip past the buffer, the buffer is handed back through
 * JsonBuffers.releaseByteBuffer. Mark and reset reach the underlying stream only when no buffered
 * bytes are left.
 */
package app.json.core;

import java.io.IOException;
import java.io.InputStream;

public final class RecyclingInputStream extends InputStream {

    public final JsonBuffers context;
    public final InputStream source;
    public byte[] buffer;
    public int pointer;
    public final int end;

    public RecyclingInputStream(JsonBuffers ctxt, InputStream in,
            byte[] buf, int ptr, int len)
    {
        context = ctxt;
        source = in;
        buffer = buf;
        pointer = ptr;
        end = len;
    }

    @Override
    public int available() throws IOException {
        // Counts only the buffered bytes left, not what the underlying stream has.
        return (buffer != null) ? (end - pointer) : source.available();
    }

    @Override
    public void close() throws IOException {
        // The buffer goes back before the source is closed.
        releaseBuffer();
        source.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        // While buffered bytes are left, marking is ignored, because a reset of the source could
        // not restore them.
        if (buffer == null) { // not if we have buffered content
            source.mark(readlimit);
        }
    }

    @Override
    public boolean markSupported() {
        // only supports mark/reset if we are NOT managing input
        return (buffer == null) && source.markSupported();
    }

    @Override
    public int read() throws IOException {
        if (buffer != null) {
            // Masking to 0–255 keeps a byte such as 0xFF from reading as -1, which means end of
            // stream.
            int ch = buffer[pointer++] & 0xFF;
            if (pointer >= end) {
                releaseBuffer();
            }
            return ch;
        }
        return source.read();
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (buffer != null) {
            int avail = end - pointer;
            // A read never goes past the buffer into the source: with 3 bytes left and len 10, it
            // copies 3 and returns 3, so callers must loop.
            if (len > avail) {
                len = avail;
            }
            System.arraycopy(buffer, pointer, b, off, len);
            pointer += len;
            if (pointer >= end) {
                releaseBuffer();
            }
            return len;
        }
        return source.read(b, off, len);
    }

    @Override
    public synchronized void reset() throws IOException {
        if (buffer == null) { // not if we have buffered content
            source.reset();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        long count = 0L;

        // First: is there stuff in input buffer to Skip?
        if (buffer != null) {
            int amount = end - pointer;

            // only skip part of the buffer?
            if (amount > n) {
                // With 5 bytes left, n = 2 only moves the pointer; n = 8 releases the buffer,
                // counts 5 and asks the source to skip 3.
                pointer += (int) n;
                return n;
            }
            releaseBuffer();
            count += amount;
            n -= amount;
        }

        if (n > 0) {
            count += source.skip(n);
        }
        return count;
    }

    public void releaseBuffer() {
        if (buffer != null) {
            byte[] buf = buffer;
            // The field is cleared before the handback, so a second call does nothing; without a
            // context the buffer is simply dropped.
            buffer = null;
            if (context != null) {
                context.releaseByteBuffer(buf);
            }
        }
    }
}
