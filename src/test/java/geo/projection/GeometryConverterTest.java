package geo.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import locus.api.objects.extra.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.robolectric.RobolectricTestRunner;

/** Robolectric because the too-few-points and invalid branches log through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class GeometryConverterTest {

    private static Location loc(double lat, double lon) {
        return new Location(lat, lon);
    }

    /**
     * Longitude goes to x, latitude to y and altitude to z; a location without altitude gets z NaN
     * and comes back without one. Geometries turn back into locations in coordinate order
     * (ExportTask.toLocations, MultiTypeHandler.toLocationList).
     */
    @Test
    public void locationsAndCoordinatesMapLonToXLatToYAltitudeToZ() {
        Location high = loc(50.1, 14.4);
        high.l(312.5);
        Coordinate c = GeometryConverter.toCoordinate(high);
        assertEquals(14.4, c.x, 0);
        assertEquals(50.1, c.y, 0);
        assertEquals(312.5, c.getZ(), 0);
        assertTrue(Double.isNaN(GeometryConverter.toCoordinate(loc(1, 2)).getZ()));

        LineString line = GeometryConverter.toLineString2(Arrays.asList(high, loc(50.2, 14.5)));
        ArrayList back = GeometryConverter.toLocationList(line);
        assertEquals(2, back.size());
        Location first = (Location) back.get(0);
        Location second = (Location) back.get(1);
        assertEquals(50.1, first.E, 0);
        assertEquals(14.4, first.F, 0);
        assertEquals(Double.valueOf(312.5), first.getAltitude());
        assertEquals(50.2, second.E, 0);
        assertEquals(14.5, second.F, 0);
        assertNull(second.getAltitude());
    }

    /**
     * A track line needs two locations and an area three; fewer give null (TrackItem, WarningPoint,
     * SelectionGeometry, LayerDefinition). The area ring is closed by repeating the first location.
     */
    @Test
    public void linesNeedTwoAndPolygonsThreeLocationsAndRingsAreClosed() {
        assertNull(GeometryConverter.toLineString2(Collections.singletonList(loc(1, 1))));
        assertNull(GeometryConverter.toLineString2(Collections.emptyList()));
        LineString line = GeometryConverter.toLineString2(Arrays.asList(loc(0, 0), loc(0, 1), loc(1, 1)));
        assertEquals(3, line.getNumPoints());
        assertEquals(new Coordinate(1, 1), line.getCoordinateN(2));

        assertNull(GeometryConverter.toPolygon2(Arrays.asList(loc(0, 0), loc(0, 1))));
        List<Location> triangle = Arrays.asList(loc(0, 0), loc(0, 2), loc(2, 0));
        Polygon polygon = GeometryConverter.toPolygon2(triangle);
        Coordinate[] ring = polygon.getExteriorRing().getCoordinates();
        assertEquals(4, ring.length);
        assertTrue(ring[0].equals2D(ring[3]));
        assertEquals(new Coordinate(2, 0), ring[1]);
        assertEquals(2.0, polygon.getArea(), 1e-12);
    }

    /**
     * Null and empty geometries always fail the check; a self-crossing area fails only the
     * intensive (topology) check, as editors and map-coverage checks ask for, while the import
     * writer's quick check lets it through.
     */
    @Test
    public void validityCheckRejectsNullEmptyAndSelfCrossingOnlyWhenIntensive() {
        assertFalse(GeometryConverter.checkValidity(null, false).valid);
        Geometry empty = GeometryConverter.FACTORY.createLineString(new Coordinate[0]);
        assertFalse(GeometryConverter.checkValidity(empty, false).valid);

        // bow-tie: the edges (0,0)-(2,2) and (2,0)-(0,2) cross
        Polygon bowTie = GeometryConverter.toPolygon2(
                Arrays.asList(loc(0, 0), loc(2, 2), loc(0, 2), loc(2, 0)));
        assertTrue(GeometryConverter.checkValidity(bowTie, false).valid);
        ValidationResult intensive = GeometryConverter.checkValidity(bowTie, true);
        assertFalse(intensive.valid);
        assertTrue(intensive.message, intensive.message.contains("Self-intersection"));

        Polygon square = GeometryConverter.toPolygon2(
                Arrays.asList(loc(0, 0), loc(0, 2), loc(2, 2), loc(2, 0)));
        assertTrue(GeometryConverter.checkValidity(square, true).valid);
    }
}
