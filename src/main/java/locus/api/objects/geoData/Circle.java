package locus.api.objects.geoData;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import locus.api.objects.extra.Location;
import serialization.ObjectLoader;

/** A circle on the map: centre and radius. */
public class Circle extends GeoData {

    /** Centre. */
    public Location H = new Location();
    /** Radius (m). */
    public float I;
    /** The circle is drawn with a fill. */
    public boolean J;
    /** The centre is drawn as a point. */
    public boolean K;

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        readBase(reader);
        H = ObjectLoader.read(Location.class, reader);
        I = reader.readFloat();
        J = reader.readBoolean();
        K = reader.readBoolean();
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writeBase(writer);
        H.write(writer);
        writer.writeFloat(I);
        writer.writeBoolean(J);
        writer.writeBoolean(K);
    }
}
