/*
 * Holds a label's colour (default -1) and scale (default 1.0) and serializes them as an int
 * followed by a float.
 */
package locus.api.objects.styles;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/** Style of a label. */
public class LabelStyle extends SerializableObject {

    /** Colour. */
    public int a = -1;
    /** Scale. */
    public float b = 1.0f;

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        // Order must match writeObject; the version argument is not used.
        a = reader.readInt();
        b = reader.readFloat();
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeInt(a);
        writer.writeFloat(b);
    }
}
