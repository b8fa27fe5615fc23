package app.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a file at any position through a buffer of the given size, so that nearby reads do not go
 * to the disk each time. Values are big-endian.
 */
public class RandomFileReader implements Closeable {
    private final RandomAccessFile file;
    private final byte[] buffer;
    private long bufferStart;
    private int bufferLength;
    private long position;

    public RandomFileReader(File file, int bufferSize) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        this.buffer = new byte[bufferSize];
    }

    public void seek(long position) {
        this.position = position;
    }

    public short readShort() throws IOException {
        int high = readByte();
        int low = readByte();
        return (short) ((high << 8) | low);
    }

    private int readByte() throws IOException {
        if (position < bufferStart || position >= bufferStart + bufferLength) {
            file.seek(position);
            int read = file.read(buffer, 0, buffer.length);
            if (read <= 0) {
                throw new EOFException();
            }
            bufferStart = position;
            bufferLength = read;
        }
        int value = buffer[(int) (position - bufferStart)] & 0xFF;
        position++;
        return value;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
