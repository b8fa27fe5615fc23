/*
 * Holds one geocache log entry and serializes it: writeObject emits id, type, date, finder and
 * text in a fixed order, and readObject reads them back in that same order.
 */
package locus.api.objects.geocaching;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/** A log entry of a geocache. */
public class GeocachingLog extends SerializableObject {

    /** Id. */
    public long a;
    /** Type. */
    public int b;
    /** Date (ms). */
    public long c;
    /** Finder's name. */
    public String d = "";
    /** Text. */
    public String C = "";

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        // Reads must follow writeObject's order exactly; the version argument is ignored, as
        // getVersion always reports 0.
        a = reader.readLong();
        b = reader.readInt();
        c = reader.readLong();
        d = reader.readString();
        C = reader.readString();
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeLong(a);
        writer.writeInt(b);
        writer.writeLong(c);
        writer.writeString(d);
        writer.writeString(C);
    }
}
