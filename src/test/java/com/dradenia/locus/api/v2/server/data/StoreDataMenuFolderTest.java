package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.json2.JsonModel;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/**
 * The store menu folder, read from the server by StoreMenuRequest.parseResponse ("menuFolders",
 * one new StoreDataMenuFolder per object) and DataResponseContainer.fromJson (fromJsonArray);
 * MultiRoleDelegate.onItemSelected opens a query with its labels and its region when set.
 */
public class StoreDataMenuFolderTest {

    private static JSONObject json(String text) {
        return (JSONObject) JSONValue.parse(text);
    }

    /**
     * A folder with labels and a region gets both; a folder that sends neither keeps an empty
     * label list and region -1 (not defined, so no region is added to the query), and a missing
     * icon stays empty text, not null.
     */
    @Test
    public void missingLabelsAndRegionKeepNotDefinedDefaults() {
        StoreDataMenuFolder full = new StoreDataMenuFolder(
                json("{\"name\":\"Hiking\",\"iconUrl\":\"http://i/h.png\",\"labelIds\":[3,17],\"regionId\":42}"));
        assertEquals("Hiking", full.getName());
        assertEquals("http://i/h.png", full.getIconUrl());
        assertEquals(Arrays.asList(3, 17), full.getLabelIds());
        assertEquals(42, full.getRegionId());
        assertTrue(full.isLabelIdsDefined());
        assertTrue(full.isRegionIdDefined());

        JSONArray array = (JSONArray) JSONValue.parse("[{\"name\":\"Top\"}]");
        @SuppressWarnings("unchecked")
        List<StoreDataMenuFolder> list =
                (List<StoreDataMenuFolder>) JsonModel.fromJsonArray(StoreDataMenuFolder.class, array);
        StoreDataMenuFolder bare = list.get(0);
        assertEquals("Top", bare.getName());
        assertEquals("", bare.getIconUrl());
        assertEquals(Collections.emptyList(), bare.getLabelIds());
        assertEquals(-1, bare.getRegionId());
        assertFalse(bare.isLabelIdsDefined());
        assertFalse(bare.isRegionIdDefined());
    }

    /**
     * toJson leaves out an empty label list and the -1 region, and writes them when set; read back
     * from the JSON text, each folder has the same labels and region again.
     */
    @Test
    public void optionalKeysAreOmittedAtDefaultsAndRoundTripWhenSet() {
        JSONObject plain = new StoreDataMenuFolder("Top", "u").toJson();
        assertFalse(plain.containsKey("labelIds"));
        assertFalse(plain.containsKey("regionId"));
        StoreDataMenuFolder plainBack = new StoreDataMenuFolder(json(plain.toJSONString()));
        assertFalse(plainBack.isLabelIdsDefined());
        assertFalse(plainBack.isRegionIdDefined());

        StoreDataMenuFolder folder = new StoreDataMenuFolder("Alps", "a");
        folder.setLabelIds(Arrays.asList(5, 9));
        folder.setRegionId(0);
        StoreDataMenuFolder back = new StoreDataMenuFolder(json(folder.toJson().toJSONString()));
        assertEquals("Alps", back.getName());
        assertEquals("a", back.getIconUrl());
        assertEquals(Arrays.asList(5, 9), back.getLabelIds());
        assertEquals(0, back.getRegionId());
        assertTrue(back.isRegionIdDefined());
    }
}
