package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;
import org.junit.Test;

public class StoreTrackStatsTest {

    private static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    /**
     * A store item's track statistics read the shape by code (2 round trip, 1 point to point) and
     * any other code as UNDEFINED; the difficulty comes from "difficLvl" and numbers of any JSON
     * type are accepted.
     */
    @Test
    public void storeJsonGivesShapeByCodeAndNumbers() {
        StoreTrackStats stats = new StoreTrackStats(json(
                "trackShape", 2, "distance", 12500.5, "difficLvl", 3,
                "ascent", 420, "descent", 415.5f, "time", 5400000L));

        assertEquals(TrackShape.ROUND_TRIP, stats.getTrackShape());
        assertEquals(12500.5f, stats.getDistance(), 0f);
        assertEquals(3, stats.getDifficultyLevel());
        assertEquals(420f, stats.getAscent(), 0f);
        assertEquals(415.5f, stats.getDescent(), 0f);
        assertEquals(5400000L, stats.getTime());

        assertEquals(TrackShape.POINT_TO_POINT, new StoreTrackStats(json("trackShape", 1)).getTrackShape());
        assertEquals(TrackShape.UNDEFINED, new StoreTrackStats(json("trackShape", 5)).getTrackShape());
    }

    /** Keys the server leaves out keep the defaults: shape UNDEFINED, difficulty -1 (unset), zeros. */
    @Test
    public void missingKeysKeepDefaults() {
        StoreTrackStats stats = new StoreTrackStats(json("distance", 800));

        assertEquals(TrackShape.UNDEFINED, stats.getTrackShape());
        assertEquals(-1, stats.getDifficultyLevel());
        assertEquals(800f, stats.getDistance(), 0f);
        assertEquals(0f, stats.getAscent(), 0f);
        assertEquals(0L, stats.getTime());
    }

    /**
     * Written by toJson and read back (ActionDownloadStore keeps the item detail, its track stats
     * inside, as JSON text in the queued task), the difficulty comes back with the other values.
     */
    @Test
    public void statsComeBackThroughTheirOwnJson() {
        StoreTrackStats stats = new StoreTrackStats().setTrackShape(TrackShape.POINT_TO_POINT)
                .setDistance(8300f).setDifficultyLevel(2).setAscent(610f).setTime(9_000_000L);

        StoreTrackStats read = new StoreTrackStats(
                (JSONObject) JSONValue.parse(stats.toJson().toJSONString()));

        assertEquals(TrackShape.POINT_TO_POINT, read.getTrackShape());
        assertEquals(8300f, read.getDistance(), 0f);
        assertEquals(2, read.getDifficultyLevel());
        assertEquals(610f, read.getAscent(), 0f);
        assertEquals(9_000_000L, read.getTime());
    }
}
