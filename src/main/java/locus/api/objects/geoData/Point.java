/*
 * Point adds a location, optional geocaching data and a highlight style to the GeoData base.
 * readObject and writeObject handle the base fields first, then the location, then each optional
 * part behind a presence flag, so their orders must match.
 */
package locus.api.objects.geoData;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import locus.api.objects.extra.Location;
import locus.api.objects.geocaching.GeocachingData;
import locus.api.objects.styles.GeoDataStyle;
import serialization.ObjectLoader;

/** A point on the map: a location with name, parameters and styles. */
public class Point extends GeoData {

    /** Location. */
    public Location H;
    /** Geocaching data, or null. */
    public GeocachingData I;

    public Point() {
        // Starts with an empty name and a new Location, so writeObject can call H.write.
        this("", new Location());
    }

    public Point(String name, Location location) {
        // setName stores an empty string in place of null.
        setName(name);
        H = location;
    }

    public Location getLocation() {
        return H;
    }

    public void setLocation(Location location) {
        H = location;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        readBase(reader);
        H = ObjectLoader.read(Location.class, reader);
        I = reader.readBoolean() ? ObjectLoader.read(GeocachingData.class, reader) : null;
        // The highlight style is stored here, not by readBase, so it comes last in the same order
        // writeObject uses.
        C = reader.readBoolean() ? ObjectLoader.read(GeoDataStyle.class, reader) : null;
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writeBase(writer);
        H.write(writer);
        writeOptional(writer, I);
        writeOptional(writer, C);
    }
}
