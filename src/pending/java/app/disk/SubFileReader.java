/*
 * Presents a byte window of another SeekableReader as a file of its own, starting at firstBlock
 * times blockSize and running for size bytes. It keeps its own logical position. A read turns that
 * position into an absolute offset, moves the source only when the source's position differs, then
 * advances the logical position. seek changes only the logical position, so the source is
 * repositioned on the next read.
 */
package app.disk;

import app.dispatch.MultiTypeCallback;

import badge.util.CommonUtils;

import io.seekable.SeekableReader;

import strings.StringFormatter;

// Reads a sub-file that starts at a block boundary of the underlying reader.
public final class SubFileReader implements SeekableReader {
    public final SeekableReader source;
    public final int firstBlock;
    public final long size;
    public final long startOffset;
    /**
     * Logical offset inside the window, from 0 to size. It equals size at end of file.
     */
    public long position;

    public SubFileReader(SeekableReader source, int firstBlock, int blockSize, long size) {
        this.source = source;
        this.firstBlock = firstBlock;
        this.size = size;

        // If a check helper returns instead of throwing, throw null raises NullPointerException,
        // so a bad argument still stops construction.
        if (firstBlock < 0) {
            MultiTypeCallback.throwIllegalArgumentObject(StringFormatter.concatInt(firstBlock, "firstBlock must be >= 0; got "));
            throw null;
        }
        if (blockSize <= 0) {
            MultiTypeCallback.throwIllegalArgumentObject(StringFormatter.concatInt(blockSize, "blockSize must be > 0; got "));
            throw null;
        }
        if (size < 0L) {
            MultiTypeCallback.throwIllegalArgumentObject(CommonUtils.concatLongString(size, "fileSize must be >= 0; got "));
            throw null;
        }
        // Computed in long because firstBlock 1,000,000 with blockSize 4096 gives 4,096,000,000,
        // beyond int range. Example: block 3 of 512 bytes starts at 1536.
        startOffset = ((long) firstBlock) * ((long) blockSize);
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final long position() {
        return position;
    }

    @Override
    public final int readByte() {
        long logicalPos = this.position;
        long subSize = size;
        if (logicalPos >= subSize) {
            throw new IndexOutOfBoundsException(CommonUtils.buildStringBuilderLong(
                    "readByte() at sub-file EOF: logicalPos=", ", size=", logicalPos).append(subSize).toString());
        }
        // Example: with startOffset 1536 and position 10, this reads source byte 1546.
        long absolutePos = startOffset + logicalPos;
        SeekableReader reader = this.source;
        // Skipping the seek when the source is already in place stops sequential reads from
        // seeking before every byte.
        if (reader.position() != absolutePos) {
            reader.seek(absolutePos);
        }
        int result = reader.readByte();
        this.position += 1L;
        return result;
    }

    /** {@link #readUInt16()} (unsigned, little-endian) under the name the point reader uses. */
    public final int readShort() {
        return readUInt16();
    }

    @Override
    public final void readFully(byte[] buffer) {
        long logicalPos = this.position;
        long end = buffer.length + logicalPos;
        long subSize = size;
        // Reading up to exactly size is allowed, and an empty buffer succeeds even at end of file.
        if (end > subSize) {
            throw new IndexOutOfBoundsException("readBlock(" + buffer.length + ") past sub-file EOF: logicalPos="
                    + logicalPos + ", size=" + subSize);
        }
        long absolutePos = startOffset + logicalPos;
        SeekableReader reader = this.source;
        if (reader.position() != absolutePos) {
            reader.seek(absolutePos);
        }
        reader.readFully(buffer);
        this.position += (long) buffer.length;
    }

    @Override
    public final void seek(long position) {
        long subSize = size;
        // Position size itself is accepted as the end-of-file point, where readByte then throws.
        if (0L > position || position > subSize) {
            String message = "seek(" + position + ") out of bounds for sub-file (firstBlock=" + firstBlock + ", size="
                    + subSize + ")";
            throw new IllegalArgumentException(message);
        }
        this.position = position;
    }
}
