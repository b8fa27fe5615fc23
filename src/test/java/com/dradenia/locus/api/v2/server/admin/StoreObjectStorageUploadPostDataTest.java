package com.dradenia.locus.api.v2.server.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/**
 * The upload target (URL, entity key and POST form fields) that DataResponseContainer.fromJson
 * reads from "objectStorageUploadData" and toJson writes back.
 */
public class StoreObjectStorageUploadPostDataTest {

    /**
     * Written as JSON text and read back, the URL, the entity key and every POST form field come
     * back.
     */
    @Test
    public void uploadTargetComesBackThroughJsonText() {
        JSONObject post = new JSONObject();
        post.put("key", "uploads/alps.zip");
        post.put("policy", "eyJleHA=");
        StoreObjectStorageUploadPostData d = new StoreObjectStorageUploadPostData()
                .setUrl("https://storage.example/upload")
                .setEntityKeyWebSafe("ag5zfmxvY3Vz")
                .setPostData(post);

        StoreObjectStorageUploadPostData r = new StoreObjectStorageUploadPostData(
                (JSONObject) JSONValue.parse(d.toJson().toJSONString()));

        assertEquals("https://storage.example/upload", r.getUrl());
        assertEquals("ag5zfmxvY3Vz", r.getEntityKeyWebSafe());
        assertEquals("uploads/alps.zip", r.getPostData().getAsString("key"));
        assertEquals("eyJleHA=", r.getPostData().getAsString("policy"));
        assertEquals(2, r.getPostData().size());
    }

    /**
     * Without POST data toJson leaves the "postData" key out and the record read back has none
     * (null); a JSON null URL or key keeps the empty string.
     */
    @Test
    public void missingPostDataIsLeftOutAndNullTextsKeepEmpty() {
        JSONObject out = new StoreObjectStorageUploadPostData().toJson();
        assertFalse(out.containsKey("postData"));
        assertNull(new StoreObjectStorageUploadPostData(out).getPostData());

        StoreObjectStorageUploadPostData r = new StoreObjectStorageUploadPostData(
                (JSONObject) JSONValue.parse("{\"url\":null,\"entityKeyWebSafe\":null}"));
        assertEquals("", r.getUrl());
        assertEquals("", r.getEntityKeyWebSafe());
        assertNull(r.getPostData());
    }
}
