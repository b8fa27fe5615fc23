/*
 * Round-trips geo objects through the app's binary format and checks that each field comes back. A
 * Point is written to a shared ObjectWriter between other values. A Track goes through its own
 * byte array. A run of Locations is read back until the data ends. Each case reads through
 * ObjectLoader.read, with the target class and either a reader or bytes.
 */
package locus.api.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import serialization.ObjectLoader;

public class GeoDataStreamTest {

    /**
     * Sets the time argument into field D. The checks below compare D after reading against it.
     */
    private static Location location(double lat, double lon, long time) {
        Location location = new Location(lat, lon);
        location.D = time;
        return location;
    }

    @Test
    public void pointReadsBackWhatWasWritten() {
        Location location = location(50.08, 14.42, 1700000000000L);
        location.l(312.5);
        location.j(4.0f);
        location.B("gps");
        Point point = new Point("Summit", location);
        point.a = 7L;
        point.a(30, "a description");

        // The string "before" and the int 42 bracket the point. If Point's read took more or fewer
        // bytes than its write produced, the trailing readInt would no longer give 42.
        ObjectWriter writer = new ObjectWriter();
        writer.writeString("before");
        point.write(writer);
        writer.writeInt(42);

        ObjectReader reader = new ObjectReader(writer.toByteArray());
        assertEquals("before", reader.readString());
        Point read = ObjectLoader.read(Point.class, reader);
        assertEquals(42, reader.readInt());

        assertEquals(7L, read.a);
        assertEquals("Summit", read.b);
        assertEquals("a description", read.b(30));
        assertEquals(50.08, read.H.E, 0.0);
        assertEquals(14.42, read.H.F, 0.0);
        assertEquals(1700000000000L, read.H.D);
        assertEquals(312.5, read.H.b(Location.KEY_ALTITUDE), 0.0);
        assertEquals(4.0f, read.H.c(Location.KEY_ACCURACY_HOR), 0.0f);
        assertEquals("gps", read.H.getProvider());
        // No value was given for h before writing, so the check expects null after reading.
        assertNull(read.H.h());
    }

    @Test
    public void trackReadsBackWhatWasWritten() {
        Track track = new Track();
        track.setName("Morning ride");
        track.H.add(location(50.0, 14.0, 1000L));
        track.H.add(location(50.001, 14.0, 2000L));
        track.H.add(location(50.002, 14.001, 3000L));
        track.I.add(2);
        track.J.add(new Point("Spring", location(50.0015, 14.0005, 2500L)));
        track.L = 3;
        track.M.d = 250.5f;
        track.M.a = 3;

        // Uses getAsBytes and the byte-array form of ObjectLoader.read rather than a shared
        // writer, so the whole array belongs to the track.
        Track read = ObjectLoader.read(Track.class, track.getAsBytes());

        assertEquals("Morning ride", read.b);
        assertEquals(3, read.H.size());
        assertEquals(50.002, read.s(2).E, 0.0);
        assertEquals(14.001, read.s(2).F, 0.0);
        assertEquals(3000L, read.s(2).D);
        assertEquals(1, read.I.size());
        assertEquals(2, (int) read.I.get(0));
        assertEquals(1, read.J.size());
        assertEquals("Spring", read.J.get(0).b);
        assertEquals(2500L, read.J.get(0).H.D);
        assertEquals(3, read.L);
        assertEquals(250.5f, read.M.d, 0.0f);
        assertEquals(3, read.M.a);
    }

    @Test
    public void locationsReadUntilTheDataEndsAsARecordingIsRestored() {
        ObjectWriter writer = new ObjectWriter();
        location(50.0, 14.0, 1000L).write(writer);
        location(50.1, 14.1, 2000L).write(writer);

        // TrackRecorder reads recorded locations until the reader runs past the end.
        ObjectReader reader = new ObjectReader(writer.toByteArray());
        List<Location> read = new ArrayList<>();
        // The loop has no exit of its own; only ArrayIndexOutOfBoundsException ends it. Any other
        // exception fails the test. Two written locations must give a size of 2, with the second
        // keeping D 2000.
        try {
            while (true) {
                read.add(ObjectLoader.read(Location.class, reader));
            }
        } catch (ArrayIndexOutOfBoundsException end) {
            // the end of the data
        }
        assertEquals(2, read.size());
        assertEquals(2000L, read.get(1).D);
    }
}
