/*
 * Accumulates bytes into a running two-word hash state, 16 bytes at a time. putBytes stages input
 * in a small little-endian buffer, drainBuffer mixes every whole block held there and keeps the
 * rest, and mixBlock folds one block into h1 and h2. Fewer than 16 bytes stay buffered between
 * calls, and length counts only mixed bytes.
 */
package app.hash;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Murmur3Hasher {
    private static final long C1 = -8663945395140668459L;
    private static final long C2 = 5545529020109919103L;
    public final int blockSize;
    public final ByteBuffer buffer;
    public final int chunkSize;
    public int length;
    public long h1 = 0L;
    public long h2 = 0L;

    public Murmur3Hasher() {
        // Capacity 23 lets a short put land whole: with 15 bytes buffered, up to 8 more still fit
        // before a drain.
        this.buffer = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);
        this.chunkSize = 16;
        this.blockSize = 16;
        this.length = 0;
    }

    public final void drainBuffer() {
        final ByteBuffer buffer = this.buffer;
        buffer.flip();
        while (buffer.remaining() >= this.blockSize) {
            this.mixBlock(buffer);
        }
        buffer.compact();
    }

    // Mixes one 16-byte block into the two 64-bit state words.
    public final void mixBlock(final ByteBuffer byteBuffer) {
        final long first = byteBuffer.getLong();
        final long second = byteBuffer.getLong();
        final long previousH1 = this.h1;
        this.h1 = Long.rotateLeft(first * C1, 31) * C2 ^ previousH1;
        final long rotated = Long.rotateLeft(this.h1, 27);
        final long previousH2 = this.h2;
        // h1 is finished with the old h2 before h2 changes, and h2 then mixes in the new h1, so
        // these lines must keep this order.
        this.h1 = (rotated + previousH2) * 5L + 1390208809L;
        this.h2 = Long.rotateLeft(second * C2, 33) * C1 ^ previousH2;
        this.h2 = (Long.rotateLeft(this.h2, 31) + this.h1) * 5L + 944331445L;
        this.length += 16;
    }

    public final Murmur3Hasher putBytes(final byte[] array) {
        final ByteBuffer input = ByteBuffer.wrap(array, 0, array.length).order(ByteOrder.LITTLE_ENDIAN);
        if (input.remaining() <= this.buffer.remaining()) {
            this.buffer.put(input);
            if (this.buffer.remaining() < 8) {
                this.drainBuffer();
            }
        }
        else {
            // Tops the buffer up to exactly 16 bytes; position is below 16 on entry, so at least
            // one byte is copied.
            for (int chunkSize = this.chunkSize, position = this.buffer.position(), i = 0; i < chunkSize - position; ++i) {
                this.buffer.put(input.get());
            }
            this.drainBuffer();
            while (input.remaining() >= this.blockSize) {
                this.mixBlock(input);
            }
            this.buffer.put(input);
        }
        return this;
    }
}
