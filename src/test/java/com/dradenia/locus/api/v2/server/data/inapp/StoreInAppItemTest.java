package com.dradenia.locus.api.v2.server.data.inapp;

import static org.junit.Assert.assertEquals;

import app.purchase.LocusPurchaseTier;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The in-app items that DataResponseContainer reads from the store reply. */
public class StoreInAppItemTest {

    /** Texts come back from their own keys and the subscription plan by its name. */
    @Test
    public void itemComesBackWithPlanByName() {
        StoreInAppItem i = new StoreInAppItem().setSku("gold_1y").setName("Gold").setValue("1y")
                .setType(StoreInAppItem.ITEM_TYPE_SUBS).setSubscriptionPlan(LocusPurchaseTier.LOCUS_MAP_GOLD);

        StoreInAppItem r = new StoreInAppItem((JSONObject) JSONValue.parse(i.toJson().toJSONString()));

        assertEquals("gold_1y", r.getSku());
        assertEquals("Gold", r.getName());
        assertEquals("1y", r.getValue());
        assertEquals("subs", r.getType());
        assertEquals(LocusPurchaseTier.LOCUS_MAP_GOLD, r.getSubscriptionPlan());
    }
}
