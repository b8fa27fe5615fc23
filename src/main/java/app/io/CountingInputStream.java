/*
 * Wraps a file stream and keeps bytesRead equal to the bytes consumed through it by reads and
 * skips. Only the buffered read reports progress, passing the count to the callback before each
 * read. mark stores the count and reset restores it, so the count follows the stream back to its
 * marked position.
 */
package app.io;

import app.model.DownloadCallback;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class CountingInputStream extends FilterInputStream {

    /**
     * -1 means no mark yet; reset refuses to run until mark has replaced it.
     */
    public long markPosition;
    public final DownloadCallback progress;
    public long bytesRead;

    public CountingInputStream(DownloadCallback callback, long size, FileInputStream stream) {
        super(stream);
        this.progress = callback;
        this.markPosition = -1;
    }

    /**
     * Adds only real byte counts: an end-of-stream -1 leaves bytesRead unchanged, and
     * buffer.getClass() throws on a null buffer first.
     */
    public final int readCounted(byte[] buffer, int offset, int length) throws IOException {
        buffer.getClass();
        int read = this.in.read(buffer, offset, length);
        if (read != -1) {
            this.bytesRead += (long) read;
        }

        return read;
    }

    @Override
    public final synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        this.markPosition = this.bytesRead;
    }

    @Override
    public final int read() throws IOException {
        int value = this.in.read();
        if (value != -1) {
            ++this.bytesRead;
        }

        return value;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }

        if (this.markPosition == -1) {
            throw new IOException("Mark not set");
        }

        this.in.reset();
        this.bytesRead = this.markPosition;
    }

    @Override
    public final long skip(long count) throws IOException {
        // Adds what the stream reports as skipped, which may be less than count.
        long skipped = this.in.skip(count);
        this.bytesRead += skipped;
        return skipped;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        buffer.getClass();
        // Progress gets the bytes read so far (DownloadCallback: total size reached), before this
        // read; the read that meets the end of the stream reports the whole count.
        this.progress.onProgress(this.bytesRead);
        return this.readCounted(buffer, offset, length);
    }
}
