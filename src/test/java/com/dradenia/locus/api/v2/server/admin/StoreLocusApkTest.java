package com.dradenia.locus.api.v2.server.admin;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/** The APK version record that DataResponseContainer reads from "storeLocusApk" and writes back. */
public class StoreLocusApkTest {

    /** Id, version code and type (not swapped), version name and file name come back. */
    @Test
    public void apkComesBackThroughJsonText() {
        StoreLocusApk a = new StoreLocusApk().setId("apk-1").setVersionCode(1077).setVersionType(2)
                .setVersionName("4.20.1").setFileName("app.apk");

        StoreLocusApk r = new StoreLocusApk((JSONObject) JSONValue.parse(a.toJson().toJSONString()));

        assertEquals("apk-1", r.getId());
        assertEquals(1077, r.getVersionCode());
        assertEquals(2, r.getVersionType());
        assertEquals("4.20.1", r.getVersionName());
        assertEquals("app.apk", r.getFileName());
    }
}
