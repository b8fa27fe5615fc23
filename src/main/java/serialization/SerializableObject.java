package serialization;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

/**
 * Base of the objects that the app stores in its binary stream. Each object is stored as its version
 * (int), the size of its body in bytes (int) and the body written by {@link #writeObject}. The size lets
 * a reader skip data that a newer version appended, and skip whole objects it does not know.
 */
public abstract class SerializableObject {

    /** Static helpers to create objects from the stream. */
    public static final ObjectLoader Companion = new ObjectLoader();

    /** Version of the body layout; stored with the object and passed back to {@link #readObject}. */
    public abstract int getVersion();

    /** Reads the body written by {@link #writeObject}, in the layout of the given version. */
    public abstract void readObject(int version, ObjectReader reader);

    /** Writes the body of this object. */
    public abstract void writeObject(ObjectWriter writer);

    /** Reads the version, size and body; data that this version does not read is skipped. */
    public void read(ObjectReader reader) {
        int version = reader.readInt();
        int size = reader.readInt();
        int start = reader.position;
        if (size < 0 || start + size > reader.buffer.length) {
            throw new ArrayIndexOutOfBoundsException("Invalid object size: " + size + ", at: " + start
                    + ", stream size: " + reader.buffer.length);
        }
        readObject(version, reader);
        reader.position = start + size;
    }

    /** Reads this object from bytes made by {@link #getAsBytes()}. */
    public void read(byte[] data) {
        read(new ObjectReader(data));
    }

    /** Writes the version, the size of the body and the body. */
    public void write(ObjectWriter writer) {
        ObjectWriter body = new ObjectWriter();
        writeObject(body);
        writer.writeInt(getVersion());
        writer.writeInt(body.size());
        writer.write(body.toByteArray());
    }

    /** A new object of the same class, read from the bytes of this one. */
    public SerializableObject getCopy() {
        return ObjectLoader.read(getClass(), getAsBytes());
    }

    /** This object as it is written by {@link #write(ObjectWriter)}. */
    public byte[] getAsBytes() {
        ObjectWriter writer = new ObjectWriter();
        write(writer);
        return writer.toByteArray();
    }
}
