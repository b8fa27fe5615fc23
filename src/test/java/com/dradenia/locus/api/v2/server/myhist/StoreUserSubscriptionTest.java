package com.dradenia.locus.api.v2.server.myhist;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The user's subscriptions that DataResponseContainer reads from the purchase history reply. */
public class StoreUserSubscriptionTest {

    /** Ids, name, icon, state, period and the expiry and creation times (not swapped) come back. */
    @Test
    public void subscriptionComesBackThroughJsonText() {
        StoreUserSubscription s = new StoreUserSubscription().setId(7L).setProductId(5_000_000_000L)
                .setProductName("Gold").setIconUrl("g.png").setState(1).setPeriod(4)
                .setExpirate(1_900_000_000_000L).setCreated(1_600_000_000_000L);

        StoreUserSubscription r = new StoreUserSubscription((JSONObject) JSONValue.parse(s.toJson().toJSONString()));

        assertEquals(7L, r.getId());
        assertEquals(5_000_000_000L, r.getProductId());
        assertEquals("Gold", r.getProductName());
        assertEquals("g.png", r.getIconUrl());
        assertEquals(1, r.getState());
        assertEquals(4, r.getPeriod());
        assertEquals(1_900_000_000_000L, r.getExpirate());
        assertEquals(1_600_000_000_000L, r.getCreated());
    }
}
