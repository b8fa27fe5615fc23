package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The subscription offers of a store item (SubscriptionConfirmListener sends the chosen period). */
public class StoreItemSubscriptionTest {

    /**
     * Period, price and free period come back from JSON text; a free period of 0 still counts as
     * one, only -1 means none.
     */
    @Test
    public void offerComesBackAndFreePeriodIsMinusOneForNone() {
        StoreItemSubscription s = new StoreItemSubscription(4, 99.5f, 0);

        StoreItemSubscription r = new StoreItemSubscription((JSONObject) JSONValue.parse(s.toJson().toJSONString()));

        assertEquals(4, r.getPeriod());
        assertEquals(99.5f, r.getLoCoins(), 0f);
        assertEquals(0, r.getFreePeriod());
        assertTrue(r.hasFreePeriod());
        r.setNoFreePeriod();
        assertFalse(r.hasFreePeriod());
    }
}
