package locus.api.objects;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import locus.api.objects.extra.Location;

public class LocationBearingTest {

    @Test
    public void bearingToTheFourSidesAndAlongAGreatCircle() {
        Location origin = new Location(0.0, 0.0);
        assertEquals(0.0f, origin.a(new Location(1.0, 0.0)), 1e-4f);
        assertEquals(90.0f, origin.a(new Location(0.0, 1.0)), 1e-4f);
        assertEquals(180.0f, Math.abs(origin.a(new Location(-1.0, 0.0))), 1e-4f);
        assertEquals(-90.0f, origin.a(new Location(0.0, -1.0)), 1e-4f);
        // the initial great-circle course from 60N 0E towards 60N 10E points north of due east
        assertEquals(85.67f, new Location(60.0, 0.0).a(new Location(60.0, 10.0)), 0.01f);
    }
}
