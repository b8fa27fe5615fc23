package app.gpx;

import static org.junit.Assert.assertEquals;

import locus.api.objects.geoData.Point;
import org.junit.Test;

/** The waypoint record FileImporter collects from a binary file and turns into a Point. */
public class RawPointDataTest {

    /**
     * The description bytes are read as windows-1252 (0x80 is the euro sign, 0xE9 é), spaces and
     * control bytes around them are trimmed, and the point keeps the record's latitude and longitude.
     */
    @Test
    public void convertsWindows1252NameTrimmedAtRecordLocation() {
        RawPointData raw = new RawPointData();
        raw.latitude = 50.25;
        raw.longitude = 14.5;
        raw.setDescBytes(new byte[] {' ', (byte) 0x80, 'A', (byte) 0xE9, '\t', 0});

        Point point = raw.convertToPoint();

        assertEquals("\u20acA\u00e9", point.getName());
        assertEquals(50.25, point.getLocation().getLatitude(), 0.0);
        assertEquals(14.5, point.getLocation().getLongitude(), 0.0);
    }
}
