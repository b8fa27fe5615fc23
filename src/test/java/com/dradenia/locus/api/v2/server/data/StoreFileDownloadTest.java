package com.dradenia.locus.api.v2.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The download description that DataResponseContainer reads from "storeFileDownload". */
@SuppressWarnings("deprecation")
public class StoreFileDownloadTest {

    /** URL, key and both action flags come back, each flag in its own place. */
    @Test
    public void downloadComesBackThroughJsonText() {
        StoreFileDownload d = new StoreFileDownload().setDownloadUrl("https://example.invalid/a.zip")
                .setEncryptKey("k").setActionUnpack(true).setActionDeleteSource(false);

        StoreFileDownload r = new StoreFileDownload((JSONObject) JSONValue.parse(d.toJson().toJSONString()));

        assertEquals("https://example.invalid/a.zip", r.getDownloadUrl());
        assertEquals("k", r.getEncryptKey());
        assertTrue(r.isActionUnpack());
        assertFalse(r.isActionDeleteSource());
    }
}
