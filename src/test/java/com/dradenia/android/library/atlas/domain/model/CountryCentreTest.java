package com.dradenia.android.library.atlas.domain.model;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import org.junit.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

public class CountryCentreTest {

    private static Country country(BoundingBox bbox, Geometry geometry, Map<String, String> names) {
        return new Country("CZ", "CZE", "203", null, null, "Czechia", "Czech Republic", "Europe",
                null, "Prague", 10_000_000L, 78_865.0, true, true, true, "officially-assigned",
                "monday", null, Collections.<String>emptyList(), Collections.<String>emptyList(),
                Collections.<String>emptyList(), Collections.<String>emptyList(),
                Collections.<String>emptyList(), names, bbox, geometry);
    }

    /**
     * The first map position from the SIM or locale country is the centroid of its outline,
     * longitude first; without an outline it is the middle of its bounding box.
     */
    @Test
    public void centreIsOutlineCentroidElseBoxMiddle() {
        BoundingBox box = new BoundingBox(0.0, 10.0, 40.0, 20.0);
        Pair<Double, Double> boxCentre = country(box, null, Collections.<String, String>emptyMap()).centerLonLat();
        assertEquals(20.0, boxCentre.getFirst(), 0.0);
        assertEquals(15.0, boxCentre.getSecond(), 0.0);

        Geometry outline = new GeometryFactory().createPolygon(new Coordinate[] {
                new Coordinate(12, 48), new Coordinate(18, 48), new Coordinate(18, 50),
                new Coordinate(12, 50), new Coordinate(12, 48)});
        Pair<Double, Double> centroid = country(box, outline, Collections.<String, String>emptyMap()).centerLonLat();
        assertEquals(15.0, centroid.getFirst(), 1e-9);
        assertEquals(49.0, centroid.getSecond(), 1e-9);
    }

    /**
     * The country flag list names a country by the translation for the exact language code, else
     * by its common name (a regional code such as "de-AT" is not shortened).
     */
    @Test
    public void nameIsExactTranslationElseCommonName() {
        BoundingBox box = new BoundingBox(12.09, 48.55, 18.86, 51.06);
        Map<String, String> names = new HashMap<>();
        names.put("de", "Tschechien");
        Country cz = country(box, null, names);
        assertEquals("Tschechien", cz.getNameLocalised("de"));
        assertEquals("Czechia", cz.getNameLocalised("fr"));
        assertEquals("Czechia", cz.getNameLocalised("de-AT"));
    }
}
