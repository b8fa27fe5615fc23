package com.dradenia.android.library.dbPointsTracks.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import org.junit.Test;

/** Geocache data stored with a point (DbTracksProvider, GcWaypointManager) in the binary stream. */
public class GeocachingSimpleDataTest {

    /** Difficulty and terrain (written difficulty first) and the later fields come back in place. */
    @Test
    public void currentStreamKeepsDifficultyTerrainAndLaterFields() {
        GeocachingSimpleData read = new GeocachingSimpleData();
        read.read(cache().getAsBytes());

        assertEquals(2.5f, read.difficulty, 0f);
        assertEquals(4.0f, read.terrain, 0f);
        assertEquals("under the stone", read.hint);
        assertEquals(3, read.sizeCode);
        assertTrue(read.archived);
        assertEquals(99L, read.lastUpdate);
        assertFalse(read.available);
        assertTrue(read.premium);
    }

    /**
     * A version 3 stream is read up to the archived flag; fields added later keep their defaults
     * (lastUpdate 0, available true) even when more bytes follow.
     */
    @Test
    public void versionThreeStreamLeavesLaterFieldsAtDefaults() {
        ObjectWriter body = new ObjectWriter();
        cache().writeObject(body);

        GeocachingSimpleData read = new GeocachingSimpleData();
        read.read(VersionedStream.frame(3, body));

        assertEquals(3, read.sizeCode);
        assertTrue(read.archived);
        assertEquals(0L, read.lastUpdate);
        assertTrue(read.available);
        assertFalse(read.premium);
    }

    private static GeocachingSimpleData cache() {
        GeocachingSimpleData data = new GeocachingSimpleData();
        data.difficulty = 2.5f;
        data.terrain = 4.0f;
        data.hint = "under the stone";
        data.sizeCode = 3;
        data.archived = true;
        data.lastUpdate = 99L;
        data.available = false;
        data.premium = true;
        return data;
    }
}
