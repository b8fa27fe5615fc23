package com.dradenia.locus.api.v2.server.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import app.json2.JsonModel;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/**
 * The administrative regions that DataResponseContainer.fromJson reads from "storeAdminRegions"
 * with JsonModel.fromJsonArray(StoreAdminRegion.class, ...) and writes back with toJson.
 */
public class StoreAdminRegionTest {

    /**
     * The unknown markers (-1 for id, parentId and level, 0 for the icon) are left out of toJson,
     * osmId is written even at -1, and a region read back from that text has the same markers.
     */
    @Test
    public void unknownMarkersAreLeftOutAndReadBackAsUnknown() {
        JSONObject out = new StoreAdminRegion().toJson();
        assertFalse(out.containsKey("id"));
        assertFalse(out.containsKey("parentId"));
        assertFalse(out.containsKey("regionLevelCode"));
        assertFalse(out.containsKey("iconDsId"));
        assertTrue(out.containsKey("osmId"));

        StoreAdminRegion r = new StoreAdminRegion(
                (JSONObject) JSONValue.parse(out.toJSONString()));
        assertEquals(-1, r.getId());
        assertEquals(-1, r.getParentId());
        assertEquals(-1, r.getRegionLevelCode());
        assertEquals(-1L, r.getOsmId());
        assertEquals(0L, r.getIconDsId());
        assertTrue(r.getNames().isEmpty());
    }

    /**
     * Regions in a server array each start from reset's defaults: the second, which has only an
     * id, does not inherit the first one's parent, level or names; the first keeps its osmId
     * above 2^31, names and geometry.
     */
    @Test
    public void arrayItemsAreReadIndependently() {
        StoreAdminRegion full = new StoreAdminRegion()
                .setId(42).setParentId(7).setRegionLevelCode(4)
                .setOsmId(3_000_000_000L).setIconDsId(9L)
                .setRegionCode("CZ-PR").setStoreRegionId("s42")
                .setNames(Collections.singletonMap("cs", "Praha"))
                .setGeometry((JSONObject) JSONValue.parse("{\"type\":\"Point\"}"));
        JSONArray array = new JSONArray();
        array.add(full.toJson());
        array.add(JSONValue.parse("{\"id\":43}"));

        @SuppressWarnings("unchecked")
        List<StoreAdminRegion> regions = (List<StoreAdminRegion>) JsonModel.fromJsonArray(
                StoreAdminRegion.class, (JSONArray) JSONValue.parse(array.toJSONString()));

        assertEquals(2, regions.size());
        StoreAdminRegion a = regions.get(0);
        assertEquals(42, a.getId());
        assertEquals(7, a.getParentId());
        assertEquals(4, a.getRegionLevelCode());
        assertEquals(3_000_000_000L, a.getOsmId());
        assertEquals(9L, a.getIconDsId());
        assertEquals("CZ-PR", a.getRegionCode());
        assertEquals("s42", a.getStoreRegionId());
        assertEquals("Praha", a.getNames().get("cs"));
        assertEquals("Point", a.getGeometry().getAsString("type"));

        StoreAdminRegion b = regions.get(1);
        assertEquals(43, b.getId());
        assertEquals(-1, b.getParentId());
        assertEquals(-1, b.getRegionLevelCode());
        assertEquals("", b.getRegionCode());
        assertTrue(b.getNames().isEmpty());
    }
}
