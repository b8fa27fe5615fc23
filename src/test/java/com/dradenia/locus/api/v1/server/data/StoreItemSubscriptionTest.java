package com.dradenia.locus.api.v1.server.data;

import static org.junit.Assert.assertEquals;

import serialization.ObjectLoader;

import org.junit.Test;

/** The subscription offers inside a v1 item detail (StoreDataItemDetail, from version 1 on). */
public class StoreItemSubscriptionTest {

    /** Duration, price (a float) and trial days come back each in its own place. */
    @Test
    public void offerComesBackThroughBytes() {
        StoreItemSubscription s = new StoreItemSubscription();
        s.durationDays = 365;
        s.price = 49.5f;
        s.trialDays = 7;

        StoreItemSubscription r = ObjectLoader.read(StoreItemSubscription.class, s.getAsBytes());

        assertEquals(365, r.durationDays);
        assertEquals(49.5f, r.price, 0f);
        assertEquals(7, r.trialDays);
    }
}
