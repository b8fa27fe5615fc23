/*
 * Holds the target URL, a web-safe entity key and optional POST fields for an upload, and converts
 * them to and from JSON. fromJson reads only the keys present, toJson always writes url and
 * entityKeyWebSafe but writes postData only when it is set, and reset sets both strings to empty
 * and postData to null.
 */
package com.dradenia.locus.api.v2.server.admin;

import app.json2.JsonModel;
import net.minidev.json.JSONObject;

/**
 * Representation of POST upload data.
 */
public class StoreObjectStorageUploadPostData extends JsonModel {

    /**
     * Web-safe key of the store entity.
     */
    private String entityKeyWebSafe;

    /**
     * POST data for upload.
     */
    private JSONObject postData;

    /**
     * URL for POST upload.
     */
    private String url;

    /**
     * Default constructor.
     */
    public StoreObjectStorageUploadPostData() {

    }

    /**
     * Deserialize class from given {@link JsonObject}.
     */
    @Override
    public void fromJson(JSONObject externalJson) {
        if (externalJson.containsKey("url")) {
            // Goes through the setter, so a null value leaves the current url unchanged.
            setUrl(externalJson.getAsString("url"));
        }
        if (externalJson.containsKey("entityKeyWebSafe")) {
            setEntityKeyWebSafe(externalJson.getAsString("entityKeyWebSafe"));
        }
        if (externalJson.containsKey("postData")) {
            // The value is cast directly, so a postData value that is not a JSON object throws
            // ClassCastException.
            postData = (JSONObject) externalJson.get("postData");
        }
    }

    public String getEntityKeyWebSafe() {
        return entityKeyWebSafe;
    }

    /**
     * Get POST data for upload.
     *
     * @return POST data or {@code null}
     */
    public JSONObject getPostData() {
        return postData;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void reset() {
        url = "";
        entityKeyWebSafe = "";
        // Null marks "no POST data", which makes toJson leave the postData key out.
        postData = null;
    }

    public StoreObjectStorageUploadPostData setEntityKeyWebSafe(String entityKeyWebSafe) {
        // A null argument is ignored, so the previous value, such as "" after reset, is kept.
        if (entityKeyWebSafe != null) {
            this.entityKeyWebSafe = entityKeyWebSafe;
        }
        return this;
    }

    public StoreObjectStorageUploadPostData setPostData(JSONObject postData) {
        // Unlike the string setters, this accepts null, which clears postData.
        this.postData = postData;
        return this;
    }

    public StoreObjectStorageUploadPostData setUrl(String url) {
        if (url != null) {
            this.url = url;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject out = new JSONObject();

        out.put("url", url);
        out.put("entityKeyWebSafe", entityKeyWebSafe);
        // The key is left out instead of being written as null, so an object without POST data has
        // no postData key after serialising.
        if (postData != null) {
            out.put("postData", postData);
        }

        return out;
    }

    /**
     * Create object from given {@link JsonObject}.
     */
    public StoreObjectStorageUploadPostData(JSONObject json) {
        super(json);
    }
}
