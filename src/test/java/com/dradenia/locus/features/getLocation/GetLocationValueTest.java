/*
 * Checks that a GetLocationValue turned into bytes with getAsBytes and loaded with read keeps its
 * point's name and coordinates and its source id.
 */
package com.dradenia.locus.features.getLocation;

import static org.junit.Assert.assertEquals;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import org.junit.Test;

public class GetLocationValueTest {

    /** The picked point (name and position) and the id of its source come back from the stream. */
    @Test
    public void pointAndSourceIdSurviveTheStream() {
        Location location = new Location();
        location.setLatitude(50.08);
        location.setLongitude(14.42);
        GetLocationValue value = new GetLocationValue(new Point("Home", location), "gps");

        // read fills an instance made with the no-argument constructor, so every value checked
        // below comes from the bytes.
        GetLocationValue read = new GetLocationValue();
        read.read(value.getAsBytes());

        assertEquals("Home", read.getPoint().getName());
        assertEquals(50.08, read.getPoint().getLocation().getLatitude(), 0.0);
        assertEquals(14.42, read.getPoint().getLocation().getLongitude(), 0.0);
        assertEquals("gps", read.getSourceId());
    }
}
