package locus.api.objects.geoData;

import java.util.ArrayList;
import java.util.List;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import serialization.ObjectLoader;

/** A track: its locations, the breaks between segments, waypoints and statistics. */
public class Track extends GeoData {

    /** Locations. */
    public List<Location> H = new ArrayList<>();
    /** Indexes of the last location before each break between segments. */
    public List<Integer> I = new ArrayList<>();
    /** Waypoints. */
    public ArrayList<Point> J = new ArrayList<>();
    /** Activity type. */
    public int L;
    /** Statistics. */
    public TrackStats M = new TrackStats();
    /** The track is being recorded. */
    public boolean E;
    /**
     * The track's style was set at import from the default track line style, because the track had
     * no style or no usable line style of its own. Not stored with the track.
     */
    public boolean K;

    public TrackStats getStats() {
        return M;
    }

    public List<Location> getPoints() {
        return H;
    }

    public List<Integer> getBreaks() {
        return I;
    }

    public ArrayList<Point> getWaypoints() {
        return J;
    }

    /** The location at the index, or null if the index is out of range. */
    public Location s(int index) {
        if (index < 0 || index >= H.size()) {
            return null;
        }
        return H.get(index);
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void readObject(int version, ObjectReader reader) {
        readBase(reader);
        H = new ArrayList<>(reader.readList(Location.class));
        I = new ArrayList<>();
        int breaks = reader.readInt();
        for (int i = 0; i < breaks; i++) {
            I.add(reader.readInt());
        }
        J = reader.readList(Point.class);
        L = reader.readInt();
        M = ObjectLoader.read(TrackStats.class, reader);
        E = reader.readBoolean();
    }

    @Override
    public void writeObject(ObjectWriter writer) {
        writeBase(writer);
        writer.writeList(H);
        writer.writeInt(I.size());
        for (Integer index : I) {
            writer.writeInt(index);
        }
        writer.writeList(J);
        writer.writeInt(L);
        M.write(writer);
        writer.writeBoolean(E);
    }
}
