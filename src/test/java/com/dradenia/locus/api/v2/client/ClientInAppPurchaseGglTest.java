/*
 * Checks that a Google Play purchase built with chained setters, written by toJson, turned into
 * JSON text and read back by fromJson keeps every value.
 */
package com.dradenia.locus.api.v2.client;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The Google Play purchase that StoreInAppPurchaseRequest sends and DataResponseContainer reads back. */
public class ClientInAppPurchaseGglTest {

    /** Every field comes back from its own key, the purchase time as a long. */
    @Test
    public void purchaseComesBackThroughJsonText() {
        ClientInAppPurchaseGgl p = new ClientInAppPurchaseGgl().setItemType("subs").setOrderId("GPA.9")
                .setPackageName("com.example.maps").setSku("gold").setPurchaseTime(1_700_000_000_777L)
                .setToken("tok").setOriginalJson("{\"a\":1}").setSignature("sig")
                .setDsInAppPurchaseWebSafeKey("ws").setPurchaseState(1);

        ClientInAppPurchaseGgl r = new ClientInAppPurchaseGgl();
        // The round trip goes through real text, so numbers come back as the parser's own types
        // rather than the objects that were put in.
        r.fromJson((JSONObject) JSONValue.parse(p.toJson().toJSONString()));

        assertEquals("subs", r.getItemType());
        assertEquals("GPA.9", r.getOrderId());
        assertEquals("com.example.maps", r.getPackageName());
        assertEquals("gold", r.getSku());
        // 1_700_000_000_777 is above Integer.MAX_VALUE (2_147_483_647), so an int read would
        // corrupt it, and the trailing 777 shows milliseconds are not dropped.
        assertEquals(1_700_000_000_777L, r.getPurchaseTime());
        assertEquals("tok", r.getToken());
        // The value is itself JSON text, so it must come back as an escaped string, not as a
        // nested object.
        assertEquals("{\"a\":1}", r.getOriginalJson());
        assertEquals("sig", r.getSignature());
        assertEquals("ws", r.getDsInAppPurchaseWebSafeKey());
        assertEquals(1, r.getPurchaseState());
    }
}
