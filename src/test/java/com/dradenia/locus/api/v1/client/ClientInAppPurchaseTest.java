package com.dradenia.locus.api.v1.client;

import static org.junit.Assert.assertEquals;

import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import serialization.ObjectLoader;

import org.junit.Test;

/** The in-app purchase that PurchaseVerifier sends in DataContainer (tag 9) and the server reads back. */
public class ClientInAppPurchaseTest {

    /** Written and read back, each field returns in its own place, the long time and the quantity included. */
    @Test
    public void allFieldsComeBackThroughBytes() {
        ClientInAppPurchase p = new ClientInAppPurchase();
        p.type = "subs";
        p.itemId = "gold_1y";
        p.price = "29.99";
        p.currency = "EUR";
        p.timestamp = 1_700_000_000_555L;
        p.status = 2;
        p.orderId = "GPA.1234";
        p.purchaseToken = "tok";
        p.title = "Gold";
        p.signature = "sig";
        p.quantity = 3;
        p.extra = "{}";

        ClientInAppPurchase r = ObjectLoader.read(ClientInAppPurchase.class, p.getAsBytes());

        assertEquals("subs", r.type);
        assertEquals("gold_1y", r.itemId);
        assertEquals("29.99", r.price);
        assertEquals("EUR", r.currency);
        assertEquals(1_700_000_000_555L, r.timestamp);
        assertEquals(2, r.status);
        assertEquals("GPA.1234", r.orderId);
        assertEquals("tok", r.purchaseToken);
        assertEquals("Gold", r.title);
        assertEquals("sig", r.signature);
        assertEquals(3, r.quantity);
        assertEquals("{}", r.extra);
    }

    /** A version 0 stream ends after the signature; quantity and extra keep 0 and "". */
    @Test
    public void versionZeroKeepsQuantityAndExtraDefaults() {
        ObjectWriter body = new ObjectWriter();
        for (String s : new String[] {"inapp", "coins_100", "1.99", "USD"}) {
            body.writeString(s);
        }
        body.writeLong(5L);
        body.writeInt(0);
        for (String s : new String[] {"GPA.1", "tok", "Coins", "sig"}) {
            body.writeString(s);
        }

        ClientInAppPurchase r = ObjectLoader.read(ClientInAppPurchase.class, VersionedStream.frame(0, body));

        assertEquals("coins_100", r.itemId);
        assertEquals("sig", r.signature);
        assertEquals(0, r.quantity);
        assertEquals("", r.extra);
    }
}
