package com.dradenia.locus.api.v2.server.admin;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The image record that DataResponseContainer reads from "storeAdminImage" and writes back. */
public class StoreAdminImageTest {

    /** Every field comes back from its own key, height and width not swapped. */
    @Test
    public void imageComesBackThroughJsonText() {
        StoreAdminImage i = new StoreAdminImage().setId(3_000_000_000L).setFileName("a.png")
                .setUrl("https://example.invalid/a.png").setHeight(480).setWidth(640)
                .setUploadTime(1_700_000_000_000L).setLocalPath("/tmp/a.png");

        StoreAdminImage r = new StoreAdminImage((JSONObject) JSONValue.parse(i.toJson().toJSONString()));

        assertEquals(3_000_000_000L, r.getId());
        assertEquals("a.png", r.getFileName());
        assertEquals("https://example.invalid/a.png", r.getUrl());
        assertEquals(480, r.getHeight());
        assertEquals(640, r.getWidth());
        assertEquals(1_700_000_000_000L, r.getUploadTime());
        assertEquals("/tmp/a.png", r.getLocalPath());
    }
}
