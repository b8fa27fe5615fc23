package locus.api.objects.geocaching;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import serialization.SerializableObject;

/** An additional waypoint of a geocache (parking, stage, final location...). */
public class GeocachingWaypoint extends SerializableObject {

    /** Code. */
    public String a = "";
    /** Name or description. */
    public String b = "";
    /** Comment or link. */
    public String c = "";
    /** Type name. */
    public String e = "";
    /** Latitude. */
    public double D;
    /** Longitude. */
    public double C;

    /** Sets the type name; null sets an empty one. */
    public void a(String type) {
        e = type == null ? "" : type;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        a = reader.readString();
        b = reader.readString();
        c = reader.readString();
        e = reader.readString();
        D = reader.readDouble();
        C = reader.readDouble();
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writer.writeString(a);
        writer.writeString(b);
        writer.writeString(c);
        writer.writeString(e);
        writer.writeDouble(D);
        writer.writeDouble(C);
    }
}
