package serialization;

import java.util.ArrayList;
import java.util.List;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

/**
 * Creates stored objects of a given class (through its no-argument constructor) and reads them from
 * the stream; reached also as {@code SerializableObject.Companion}.
 */
public final class ObjectLoader {

    ObjectLoader() {
    }

    /** A new object of the class, read from the reader. */
    public static <T extends SerializableObject> T read(Class<T> cls, ObjectReader reader) {
        T object = newInstance(cls);
        object.read(reader);
        return object;
    }

    /** A new object of the class, read from bytes made by getAsBytes(). */
    public static <T extends SerializableObject> T read(Class<T> cls, byte[] data) {
        return read(cls, new ObjectReader(data));
    }

    /** A list stored by {@link #writeList(List)}, as the ArrayList that TrackRecorder hands on. */
    public static <T extends SerializableObject> ArrayList<T> readList(Class<T> cls, byte[] data) {
        return new ObjectReader(data).readList(cls);
    }

    /** The count and the objects, as {@link ObjectWriter#writeList(List)} writes them. */
    public static byte[] writeList(List<?> objects) {
        ObjectWriter writer = new ObjectWriter();
        writer.writeList(objects);
        return writer.toByteArray();
    }

    /** Moves the reader past one stored object without creating it. */
    public static void skip(ObjectReader reader) {
        reader.readInt();
        int size = reader.readInt();
        reader.skip(size);
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create " + cls.getName(), e);
        }
    }
}
