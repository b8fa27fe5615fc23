package app.util8;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import serialization.SerializableObject;

/**
 * Writes the app's binary stream: numbers big-endian, strings as a UTF-8 length and bytes, lists as a
 * count and items. {@link ObjectReader} reads back what this writes.
 */
public class ObjectWriter {

    private final ByteArrayOutputStream out;

    public ObjectWriter() {
        this(32);
    }

    public ObjectWriter(int initialSize) {
        out = new ByteArrayOutputStream(initialSize);
    }

    /** Number of bytes written so far. */
    public int size() {
        return out.size();
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /** One byte: the lowest eight bits of the value. */
    public void write(int value) {
        out.write(value);
    }

    /** The bytes themselves, without a length. */
    public void write(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int offset, int length) {
        out.write(bytes, offset, length);
    }

    /** The bytes themselves, without a length: the reader passes the count to readBytes. */
    public void writeBytes(byte[] bytes) {
        write(bytes);
    }

    public void writeBytes(byte[] bytes, int length) {
        write(bytes, 0, length);
    }

    public void writeByte(int value) {
        out.write(value);
    }

    public void writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
    }

    public void writeShort(int value) {
        out.write((value >>> 8) & 0xFF);
        out.write(value & 0xFF);
    }

    public void writeInt(int value) {
        out.write((value >>> 24) & 0xFF);
        out.write((value >>> 16) & 0xFF);
        out.write((value >>> 8) & 0xFF);
        out.write(value & 0xFF);
    }

    public void writeLong(long value) {
        writeInt((int) (value >>> 32));
        writeInt((int) value);
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    /** The UTF-8 byte count, then the bytes; null is written as an empty text. */
    public void writeString(String value) {
        if (value == null || value.isEmpty()) {
            writeInt(0);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        write(bytes);
    }

    /** The count, then each text; null is written as an empty list. */
    public void writeStringList(List<String> values) {
        if (values == null) {
            writeInt(0);
            return;
        }
        writeInt(values.size());
        for (String value : values) {
            writeString(value);
        }
    }

    /** The count, then each object with its version and size; null is written as an empty list. */
    public void writeList(List<?> objects) {
        if (objects == null) {
            writeInt(0);
            return;
        }
        writeInt(objects.size());
        for (Object object : objects) {
            ((SerializableObject) object).write(this);
        }
    }
}
