package app.util8;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import serialization.ObjectLoader;
import serialization.SerializableObject;

/**
 * Reads the binary stream that {@link ObjectWriter} writes, from a byte array. {@link #position} is
 * the index of the next byte to read; reading past the end throws an
 * ArrayIndexOutOfBoundsException, which callers that read until the data ends catch.
 */
public class ObjectReader {

    public final byte[] buffer;
    public int position;

    public ObjectReader(byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }

    /** Bytes left to read. */
    public int available() {
        return buffer.length - position;
    }

    private void require(int count) {
        if (count < 0 || position + count > buffer.length) {
            throw new ArrayIndexOutOfBoundsException("Unable to read " + count + " bytes at " + position
                    + ", size: " + buffer.length);
        }
    }

    /** Moves the position by count bytes. */
    public void skip(int count) {
        require(count);
        position += count;
    }

    public byte readByte() {
        require(1);
        return buffer[position++];
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public short readShort() {
        require(2);
        int value = ((buffer[position] & 0xFF) << 8) | (buffer[position + 1] & 0xFF);
        position += 2;
        return (short) value;
    }

    public int readInt() {
        require(4);
        int value = ((buffer[position] & 0xFF) << 24) | ((buffer[position + 1] & 0xFF) << 16)
                | ((buffer[position + 2] & 0xFF) << 8) | (buffer[position + 3] & 0xFF);
        position += 4;
        return value;
    }

    public long readLong() {
        long high = readInt() & 0xFFFFFFFFL;
        long low = readInt() & 0xFFFFFFFFL;
        return (high << 32) | low;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    /** The next count bytes. */
    public byte[] readBytes(int count) {
        require(count);
        byte[] bytes = new byte[count];
        System.arraycopy(buffer, position, bytes, 0, count);
        position += count;
        return bytes;
    }

    /** A text written by {@link ObjectWriter#writeString}; an empty one reads as "". */
    public String readString() {
        int length = readInt();
        if (length == 0) {
            return "";
        }
        require(length);
        String value = new String(buffer, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    public ArrayList<String> readStringList() {
        int count = readInt();
        ArrayList<String> values = new ArrayList<>(Math.max(0, Math.min(count, available())));
        for (int i = 0; i < count; i++) {
            values.add(readString());
        }
        return values;
    }

    /** A list written by {@link ObjectWriter#writeList}, each item created from the given class. */
    public <T extends SerializableObject> ArrayList<T> readList(Class<T> cls) {
        int count = readInt();
        ArrayList<T> values = new ArrayList<>(Math.max(0, Math.min(count, available())));
        for (int i = 0; i < count; i++) {
            values.add(ObjectLoader.read(cls, this));
        }
        return values;
    }
}
