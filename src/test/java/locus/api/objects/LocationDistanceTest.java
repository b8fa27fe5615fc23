package locus.api.objects;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import locus.api.objects.extra.Location;

public class LocationDistanceTest {

    @Test
    public void oneDegreeAlongMeridianAndEquator() {
        Location origin = new Location(0.0, 0.0);
        // one degree of a great circle: 6371008.8 m * PI / 180
        assertEquals(111195.08, origin.distanceTo(new Location(1.0, 0.0)), 1.0);
        assertEquals(111195.08, origin.distanceTo(new Location(0.0, 1.0)), 1.0);
    }

    @Test
    public void bearingToTheFourSides() {
        Location origin = new Location(0.0, 0.0);
        assertEquals(0.0f, origin.a(new Location(1.0, 0.0)), 1e-4f);
        assertEquals(90.0f, origin.a(new Location(0.0, 1.0)), 1e-4f);
        assertEquals(180.0f, Math.abs(origin.a(new Location(-1.0, 0.0))), 1e-4f);
        assertEquals(-90.0f, origin.a(new Location(0.0, -1.0)), 1e-4f);
    }
}
