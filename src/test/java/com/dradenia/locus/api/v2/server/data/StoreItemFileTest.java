package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/**
 * The file of a store item version, whose destination StoreItemUtils and LocusEventHandler test
 * for the vector-maps folder.
 */
public class StoreItemFileTest {

    /** Name, both sizes beyond int range, hash and destination come back from JSON text. */
    @Test
    public void fileComesBackThroughJsonText() {
        StoreItemFile f = new StoreItemFile("alps.zip", 4_500_000_000L, 9_000_000_000L, "md5", "mapsVector/");

        StoreItemFile r = new StoreItemFile((JSONObject) JSONValue.parse(f.toJson().toJSONString()));

        assertEquals("alps.zip", r.getFileName());
        assertEquals(4_500_000_000L, r.getFileSize());
        assertEquals(9_000_000_000L, r.getFileSizeFinal());
        assertEquals("md5", r.getMd5Hash());
        assertEquals("mapsVector/", r.getDestination());
    }

    /** The destination checks match the text anywhere and ignore case. */
    @Test
    public void destinationChecksIgnoreCase() {
        StoreItemFile f = new StoreItemFile("a", 1L, 1L, "", "Data/Cache/Temp/MapsVector");

        assertTrue(f.isActionHandleMemoryFile());
        assertTrue(f.isDestinationStartsWith("mapsvector"));
        assertFalse(f.isDestinationStartsWith("mapsOnline"));
        assertFalse(new StoreItemFile("a", 1L, 1L, "", "mapsVector").isActionHandleMemoryFile());
    }
}
