package grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Maidenhead locators as CoordUtils.parseCoordinates2 (shared text, geo: queries) and
 * MapsUrlHandler read them, including the 10-character form that the app's own Maidenhead
 * coordinate format (GridRefFormatter.toGeoRefCode) writes.
 */
public class GridLocatorTest {

    @Test
    public void readsTheTenCharactersTheAppWrites() {
        // toGeoRefCode(lon 14.42, lat 50.08): J O, 7 0, f b, 0 9, j e
        GridLocator locator = GridLocator.parse("JO70fb09je");
        assertNotNull(locator);
        assertEquals(1.0 / 5760.0, locator.latitudeSize, 1e-12);
        assertEquals(1.0 / 2880.0, locator.longitudeSize, 1e-12);
        assertEquals(50.08, locator.getCenterLatitude(), 1e-4);
        assertEquals(14.42, locator.getCenterLongitude(), 1e-4);
        assertEquals("JO70fb09je", locator.toString());
    }

    @Test
    public void shorterLocatorsStillRead() {
        GridLocator locator = GridLocator.parse(" jo70fb ");
        assertNotNull(locator);
        assertEquals(50.0 + 1.0 / 24.0, locator.latitude, 1e-12);
        assertEquals(14.0 + 5.0 / 12.0, locator.longitude, 1e-12);
        GridLocator square = GridLocator.parse("JO70");
        assertNotNull(square);
        assertEquals(50.5, square.getCenterLatitude(), 1e-12);
        assertEquals(15.0, square.getCenterLongitude(), 1e-12);
    }

    @Test
    public void rejectsWhatIsNoLocator() {
        assertNull(GridLocator.parse("JO70fb09j"));
        assertNull(GridLocator.parse("JO70fb09jeab"));
        assertNull(GridLocator.parse("JO70fb09jy"));
        assertNull(GridLocator.parse("50.08 14.42"));
    }
}
