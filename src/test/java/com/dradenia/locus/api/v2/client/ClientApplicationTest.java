package com.dradenia.locus.api.v2.client;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The application part of the store request's client info (StoreServerUtils.createClientInfo). */
public class ClientApplicationTest {

    /** Type, code and signature hash come back in their own places, and the CRC keeps a value beyond int range. */
    @Test
    public void applicationComesBackThroughJsonText() {
        ClientApplication a = new ClientApplication(3, 1077, -123456789, 4_000_000_000L);

        ClientApplication r = new ClientApplication((JSONObject) JSONValue.parse(a.toJson().toJSONString()));

        assertEquals(3, r.getVersionType());
        assertEquals(1077, r.getVersionCode());
        assertEquals(-123456789, r.getSignatureHash());
        assertEquals(4_000_000_000L, r.getCrc());
    }
}
