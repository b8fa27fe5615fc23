package locus.api.objects.geocaching;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/**
 * An attribute of a geocache. {@link #a} holds the attribute id; plus 100 for a positive attribute,
 * so {@code a % 100} is the id and {@code a > 100} tells yes from no.
 */
public class GeocachingAttribute extends SerializableObject {

    public int a;

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        a = reader.readInt();
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeInt(a);
    }
}
