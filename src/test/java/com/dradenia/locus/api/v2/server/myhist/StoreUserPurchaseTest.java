/*
 * Checks that a user's LoCoins purchase, written by toJson, turned into JSON text and parsed into
 * a new StoreUserPurchase, keeps every field it was given.
 */
package com.dradenia.locus.api.v2.server.myhist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The user's LoCoins purchases that DataResponseContainer reads from the purchase history reply. */
public class StoreUserPurchaseTest {

    /** Ids, texts, amount, the two times (not swapped), state and the download flag come back. */
    @Test
    public void purchaseComesBackThroughJsonText() {
        // The id 5_000_000_000 is above the int maximum of 2_147_483_647, so it comes back only if
        // every step keeps and reads it as a long.
        StoreUserPurchase p = new StoreUserPurchase().setId(5_000_000_000L).setProductId(42L)
                .setName("Alps").setIconUrl("i.png").setLoCoins(99.5f).setUniqueId("h")
                .setPurchaseTime(1_600_000_000_000L).setAvailableTime(1_900_000_000_000L)
                .setPurchaseState(1).setProviderName("OSM").setDownloadable(true);

        // Passing through toJSONString and JSONValue.parse, rather than handing over the
        // JSONObject itself, makes the constructor read the values as the JSON parser types them.
        StoreUserPurchase r = new StoreUserPurchase((JSONObject) JSONValue.parse(p.toJson().toJSONString()));

        assertEquals(5_000_000_000L, r.getId());
        assertEquals(42L, r.getProductId());
        assertEquals("Alps", r.getName());
        assertEquals("i.png", r.getIconUrl());
        assertEquals(99.5f, r.getLoCoins(), 0f);
        assertEquals("h", r.getUniqueId());
        assertEquals(1_600_000_000_000L, r.getPurchaseTime());
        assertEquals(1_900_000_000_000L, r.getAvailableTime());
        assertEquals(1, r.getPurchaseState());
        assertEquals("OSM", r.getProviderName());
        assertTrue(r.isDownloadable());
    }
}
