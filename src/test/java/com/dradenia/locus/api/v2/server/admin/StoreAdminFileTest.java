package com.dradenia.locus.api.v2.server.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;

/**
 * The file record of a store admin item version, read from the server by
 * DataResponseContainer.fromJson ("storeAdminFile") and StoreAdminItemVersion.fromJson ("file",
 * "files" through JsonModel.fromJsonArray) and written back by their toJson.
 */
public class StoreAdminFileTest {

    private static JSONObject json(String text) {
        return (JSONObject) JSONValue.parse(text);
    }

    private static JSONObject wire(JSONObject obj) {
        return json(obj.toJSONString());
    }

    /**
     * Written as JSON text and read back, every field returns: sizes above 4 GB, both flags in
     * their own place, the post-upload action by name and the upload state by its numeric code
     * (UPLOADING travels as 2, not its name or ordinal).
     */
    @Test
    public void fileRecordComesBackThroughJsonText() {
        StoreAdminFile f = new StoreAdminFile()
                .setId(77L)
                .setObjectStorageType(StorageProvider.S3)
                .setFileName("alps.zip")
                .setFileSize(4_500_000_000L)
                .setFileSizeFinal(9_000_000_001L)
                .setFileMD5hash("d41d8cd98f00b204e9800998ecf8427e")
                .setEncryptKey("k1")
                .setAppVariantCodes(Arrays.asList(1, 5))
                .setClientDestination("mapsVector")
                .setClientDeleteSource(true)
                .setClientFileUnpack(false)
                .setLocationPath("bucket/alps.zip")
                .setPostUploadAction(TrackConversion.ADD_TRACK_ELE)
                .setFileStorageStatus(StoreUploadState.UPLOADING);

        JSONObject json = wire(f.toJson());
        assertEquals(2, json.getAsNumber("fileStorageStatus").intValue());
        StoreAdminFile r = new StoreAdminFile(json);

        assertEquals(77L, r.getId());
        assertEquals(StorageProvider.S3, r.getObjectStorageType());
        assertEquals("alps.zip", r.getFileName());
        assertEquals(4_500_000_000L, r.getFileSize());
        assertEquals(9_000_000_001L, r.getFileSizeFinal());
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", r.getFileMD5hash());
        assertEquals("k1", r.getEncryptKey());
        assertEquals(Arrays.asList(1, 5), r.getAppVariantCodes());
        assertEquals("mapsVector", r.getClientDestination());
        assertTrue(r.isClientDeleteSource());
        assertFalse(r.isClientFileUnpack());
        assertEquals("bucket/alps.zip", r.getLocationPath());
        assertEquals(TrackConversion.ADD_TRACK_ELE, r.getPostUploadAction());
        assertEquals(StoreUploadState.UPLOADING, r.getFileStorageStatus());
    }

    /**
     * The post-upload action is matched ignoring case ("gpx2lb" gives GPX2LB); an unknown name or
     * a JSON null falls back to NONE; an unknown upload-state code (7) gives UNDEFINED.
     */
    @Test
    public void serverCodesAreMatchedLooselyWithFallbacks() {
        StoreAdminFile a = new StoreAdminFile(json("{\"postUploadAction\":\"gpx2lb\",\"fileStorageStatus\":1}"));
        assertEquals(TrackConversion.GPX2LB, a.getPostUploadAction());
        assertEquals(StoreUploadState.UPLOADED, a.getFileStorageStatus());

        StoreAdminFile b = new StoreAdminFile(json("{\"postUploadAction\":\"zip\",\"fileStorageStatus\":7}"));
        assertEquals(TrackConversion.NONE, b.getPostUploadAction());
        assertEquals(StoreUploadState.UNDEFINED, b.getFileStorageStatus());

        StoreAdminFile c = new StoreAdminFile(json("{\"postUploadAction\":null}"));
        assertEquals(TrackConversion.NONE, c.getPostUploadAction());
    }

    /**
     * A record never given an id or key writes neither "id" nor "encryptKey"; a partial record
     * keeps reset's defaults for missing keys (GCS, sizes -1, empty names) and a JSON null name
     * keeps the empty string, so toJson on it does not fail.
     */
    @Test
    public void unsetIdAndKeyAreLeftOutAndMissingKeysKeepDefaults() {
        JSONObject out = new StoreAdminFile().toJson();
        assertFalse(out.containsKey("id"));
        assertFalse(out.containsKey("encryptKey"));
        assertEquals(-1L, out.getAsNumber("fileSize").longValue());

        StoreAdminFile r = new StoreAdminFile(json("{\"id\":3,\"fileName\":null,\"encryptKey\":null}"));
        assertEquals(3L, r.getId());
        assertEquals(StorageProvider.GCS, r.getObjectStorageType());
        assertEquals(-1L, r.getFileSize());
        assertEquals(-1L, r.getFileSizeFinal());
        assertEquals("", r.getFileName());
        assertEquals("", r.getEncryptKey());
        assertEquals(StoreUploadState.UNDEFINED, r.getFileStorageStatus());
        assertFalse(r.toJson().containsKey("encryptKey"));
    }
}
