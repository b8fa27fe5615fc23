/*
 * Exposes a ByteBuffer's remaining bytes through the Sink read call, handing out one capped chunk
 * per read, with no timeout and a close that does nothing.
 */
package app.image;

import bytestream.DataBuffer;
import io.filepath.Sink;
import bytestream.Timeout;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferSource implements Sink {
    public final ByteBuffer buffer;
    public final int capacity;

    public ByteBufferSource(ByteBuffer byteBuffer) {
        // Slicing gives this reader its own position and limit, starting at the caller's current
        // position, so reads do not move the original buffer's position.
        ByteBuffer slice = byteBuffer.slice();
        this.buffer = slice;
        this.capacity = slice.capacity();
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(DataBuffer sink, long j) {
        if (this.buffer.position() == this.capacity) {
            return -1;
        }
        int r = (int) (this.buffer.position() + j);
        ByteBuffer buffer = this.buffer;
        int limit = this.capacity;
        // The limit is clamped to capacity. With position 40 and capacity 100, j 30 gives limit
        // 70, while j 80 gives 120 and is clamped to 100.
        if (r <= limit) {
            limit = r;
        }
        ((Buffer) buffer).limit(limit);
        return sink.write(buffer);
    }
}
