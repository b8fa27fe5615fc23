package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** Regions that DataResponseContainer and StoreMenuRequest read from the store reply. */
public class StoreDataRegionTest {

    /** Id, code and level come back in their own places with the name and icon. */
    @Test
    public void regionComesBackThroughJsonText() {
        StoreDataRegion g = new StoreDataRegion(203, "CZ", 2, "Česko", "cz.png");

        StoreDataRegion r = new StoreDataRegion((JSONObject) JSONValue.parse(g.toJson().toJSONString()));

        assertEquals(203, r.getRegionId());
        assertEquals("CZ", r.getRegionCode());
        assertEquals(2, r.getRegionLevel());
        assertEquals("Česko", r.getName());
        assertEquals("cz.png", r.getIconUrl());
    }
}
