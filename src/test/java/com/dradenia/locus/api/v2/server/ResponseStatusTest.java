package com.dradenia.locus.api.v2.server;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The status of a v2 reply, read by DataResponseContainer ("responseStatus") and checked by StoreServerUtils. */
public class ResponseStatusTest {

    /** Code and message come back under "code" and "message"; a JSON null message keeps "". */
    @Test
    public void statusComesBackThroughJsonText() {
        ResponseStatus r = new ResponseStatus((JSONObject) JSONValue.parse(
                new ResponseStatus(50301, "Maintenance").toJson().toJSONString()));
        assertEquals(50301, r.getResponseCode());
        assertEquals("Maintenance", r.getMessage());

        ResponseStatus ok = new ResponseStatus((JSONObject) JSONValue.parse("{\"code\":20001,\"message\":null}"));
        assertEquals(20001, ok.getResponseCode());
        assertEquals("", ok.getMessage());
    }
}
