package com.dradenia.locus.api.v2.server.myhist;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The user's recommendations that DataResponseContainer reads from the purchase history reply. */
public class StoreUserRecommendationTest {

    /** Email, amount, state and the created and consumed times (not swapped) come back. */
    @Test
    public void recommendationComesBackThroughJsonText() {
        StoreUserRecommendation u = new StoreUserRecommendation().setEmail("a@example.com").setLoCoins(50f)
                .setState(StoreUserRecommendation.STATE_CONSUMED).setCreatedTime(1_600_000_000_000L)
                .setConsumedTime(1_700_000_000_000L);

        StoreUserRecommendation r = new StoreUserRecommendation((JSONObject) JSONValue.parse(u.toJson().toJSONString()));

        assertEquals("a@example.com", r.getEmail());
        assertEquals(50f, r.getLoCoins(), 0f);
        assertEquals(2, r.getState());
        assertEquals(1_600_000_000_000L, r.getCreatedTime());
        assertEquals(1_700_000_000_000L, r.getConsumedTime());
    }
}
