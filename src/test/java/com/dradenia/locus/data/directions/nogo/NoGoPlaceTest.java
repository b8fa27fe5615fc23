/*
 * Checks that a no-go place written to an ObjectWriter and read back through ObjectLoader keeps
 * its fields. readBack appends a marker int after the place, so each check also proves that
 * reading takes exactly the bytes the write produced.
 */
package com.dradenia.locus.data.directions.nogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import locus.api.objects.extra.Location;
import serialization.ObjectLoader;

public class NoGoPlaceTest {

    private static NoGoPlace readBack(NoGoPlace place) {
        ObjectWriter writer = new ObjectWriter();
        place.write(writer);
        // The marker 42 is read right after ObjectLoader returns; if the place read took too few
        // or too many bytes, this int would come out wrong.
        writer.writeInt(42);
        ObjectReader reader = new ObjectReader(writer.toByteArray());
        NoGoPlace read = ObjectLoader.read(NoGoPlace.class, reader);
        assertEquals(42, reader.readInt());
        return read;
    }

    /**
     * A saved no-go place (NoGoManager stores the list and reads it back) keeps its location flag,
     * radius, expiration and the three switches, with or without a location.
     */
    @Test
    public void placeReadsBackWhatWasWritten() {
        NoGoPlace place = new NoGoPlace();
        place.name = "Closed bridge";
        place.radius = 250f;
        place.setExpiration(1700000000000L);
        place.setEnabled(false);
        place.setShowInList(false);
        // No location is set, and show on map is never touched, yet it reads back true.
        NoGoPlace read = readBack(place);
        assertEquals("Closed bridge", read.name);
        assertNull(read.location);
        assertEquals(250f, read.radius, 0f);
        assertEquals(1700000000000L, read.getExpiration());
        assertFalse(read.getEnabled());
        assertTrue(read.getShowOnMap());
        assertFalse(read.getShowInList());

        // The same place is written again, now with a location; radius and enabled are checked
        // again to show that the fields stored after the location still line up.
        place.location = new Location(50.08, 14.42);
        read = readBack(place);
        assertEquals(50.08, read.location.E, 0.0);
        assertEquals(14.42, read.location.F, 0.0);
        assertEquals(250f, read.radius, 0f);
        assertFalse(read.getEnabled());
    }
}
