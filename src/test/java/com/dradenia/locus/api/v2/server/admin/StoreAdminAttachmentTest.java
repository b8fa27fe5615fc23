package com.dradenia.locus.api.v2.server.admin;

import static org.junit.Assert.assertEquals;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/**
 * The attachment of a store admin item version, read by DataResponseContainer.fromJson
 * ("storeAdminAttachment") and StoreAdminItemVersion.fromJson ("attachments") and written back by
 * their toJson.
 */
public class StoreAdminAttachmentTest {

    /**
     * Written as JSON text and read back, the position keeps its decimals and signs and the image
     * and file entity ids each come back in their own place (JSON keys "imageEntityId" and
     * "fileEntityId").
     */
    @Test
    public void attachmentComesBackThroughJsonText() {
        StoreAdminAttachment a = new StoreAdminAttachment()
                .setId(5L).setName("Sněžka").setAttribution("(c) OSM")
                .setLon(-15.739_811).setLat(50.735_944)
                .setImageId(11L).setFileId(3_000_000_000L);

        StoreAdminAttachment r = new StoreAdminAttachment(
                (JSONObject) JSONValue.parse(a.toJson().toJSONString()));

        assertEquals(5L, r.getId());
        assertEquals("Sněžka", r.getName());
        assertEquals("(c) OSM", r.getAttribution());
        assertEquals(-15.739_811, r.getLon(), 0.0);
        assertEquals(50.735_944, r.getLat(), 0.0);
        assertEquals(11L, r.getImageId());
        assertEquals(3_000_000_000L, r.getFileId());
    }

    /**
     * Server text with whole-number coordinates (14, 50) is read as 14.0 and 50.0, and a JSON null
     * name or attribution keeps the empty string from reset.
     */
    @Test
    public void wholeNumberCoordinatesAndNullTextsAreAccepted() {
        StoreAdminAttachment r = new StoreAdminAttachment((JSONObject) JSONValue.parse(
                "{\"lon\":14,\"lat\":50,\"name\":null,\"attribution\":null}"));

        assertEquals(14.0, r.getLon(), 0.0);
        assertEquals(50.0, r.getLat(), 0.0);
        assertEquals("", r.getName());
        assertEquals("", r.getAttribution());
    }
}
