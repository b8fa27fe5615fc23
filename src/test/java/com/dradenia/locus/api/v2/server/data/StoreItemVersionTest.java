package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/**
 * A store item version as ActionDownloadStore keeps it (JSON text) and StoreItemDetailFragment
 * checks it against the running app (isVersionValid).
 */
public class StoreItemVersionTest {

    /**
     * The APK-type map comes back from JSON text (its keys as text) and a version is valid for a
     * listed type from the given minimum up; unlisted types are not valid.
     */
    @Test
    public void apkTypesComeBackAndSetTheMinimumVersion() {
        Map<Integer, Integer> types = new HashMap<>();
        types.put(3, 120);
        types.put(1, 0);
        StoreItemVersion v = new StoreItemVersion(77L, "2024.05", types,
                new StoreItemFile("a.zip", 10L, 20L, "", "mapsVector"), 1_700_000_000_000L);

        StoreItemVersion r = new StoreItemVersion((JSONObject) JSONValue.parse(v.toJson().toJSONString()));

        assertEquals(77L, r.getVersionId());
        assertEquals("2024.05", r.getVersionName());
        assertEquals(types, r.getSupportedApkTypes());
        assertEquals("a.zip", r.getStoreItemFile().getFileName());
        assertEquals(1_700_000_000_000L, r.getCreated());
        assertTrue(r.isVersionValid(3, 120));
        assertFalse(r.isVersionValid(3, 119));
        assertTrue(r.isVersionValid(1, 5));
        assertFalse(r.isVersionValid(4, 500));
    }
}
