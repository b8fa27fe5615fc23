/*
 * Holds an attachment record (id, name, attribution, a lon/lat pair, and the ids of a linked image
 * entity and file entity) and converts it to and from a JSONObject. fromJson copies only the keys
 * that are present, so any field whose key is missing keeps its current value. reset gives the
 * all-zero, empty-string state. toJson always writes all seven keys under the same names fromJson
 * reads, so a written object read back yields the same field values.
 */
package com.dradenia.locus.api.v2.server.admin;

import net.minidev.json.JSONObject;
import app.json2.JsonModel;

@SuppressWarnings("Convert2Diamond")
public class StoreAdminAttachment extends JsonModel {

    private long id;
    private String name;
    private String attribution;
    private double lon, lat;
    private long imageEntityId;
    private long fileEntityId;

    public StoreAdminAttachment() {
        super();
    }

    public StoreAdminAttachment(JSONObject obj) {
        super(obj);
    }

    @Override
    public void fromJson(JSONObject obj) {
        // Ids go through longValue, so a fractional number such as 12.7 is stored as 12. Ids are
        // assigned directly, while name and attribution go through setters that drop null.
        if (obj.containsKey("id")) id= obj.getAsNumber("id").longValue();
        if (obj.containsKey("name")) setName(obj.getAsString("name"));
        if (obj.containsKey("attribution")) setAttribution(obj.getAsString("attribution"));
        // Coordinates use the same setters as callers, and every numeric JSON type is widened to
        // double by doubleValue.
        if (obj.containsKey("lon")) setLon(obj.getAsNumber("lon").doubleValue());
        if (obj.containsKey("lat")) setLat(obj.getAsNumber("lat").doubleValue());
        if (obj.containsKey("imageEntityId")) imageEntityId = obj.getAsNumber("imageEntityId").longValue();
        if (obj.containsKey("fileEntityId")) fileEntityId = obj.getAsNumber("fileEntityId").longValue();
    }

    public String getAttribution() {
        return attribution;
    }

    public long getFileId() {
        return fileEntityId;
    }

    public long getId() {
        return id;
    }

    public long getImageId() {
        return imageEntityId;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    /**
     * Strings are reset to empty rather than null, so the getters return "" until a setter stores
     * text.
     */
    @Override
    public void reset() {
        id = 0;
        name = "";
        attribution = "";
        lon = lat = 0;
        imageEntityId = 0;
        fileEntityId = 0;
    }

    /**
     * A null argument is ignored and the current attribution is kept. Returning this lets calls be
     * chained, as with every setter here.
     */
    public StoreAdminAttachment setAttribution(String attribution) {
        if (attribution != null) {
            this.attribution = attribution;
        }
        return this;
    }

    public StoreAdminAttachment setFileId(long fileEntityId) {
        this.fileEntityId = fileEntityId;
        return this;
    }

    public StoreAdminAttachment setId(long id) {
        this.id = id;
        return this;
    }

    public StoreAdminAttachment setImageId(long imageId) {
        this.imageEntityId = imageId;
        return this;
    }

    public StoreAdminAttachment setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public StoreAdminAttachment setLon(double lon) {
        this.lon = lon;
        return this;
    }

    /**
     * Like setAttribution, null leaves the old name in place, so fromJson with a null "name" value
     * does not clear it.
     */
    public StoreAdminAttachment setName(String name) {
        if (name != null) {
            this.name = name;
        }
        return this;
    }

    /**
     * Zero ids and zero coordinates are written as they are; nothing is skipped, unlike the file
     * model's toJson.
     */
    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("name", name);
        obj.put("attribution", attribution);
        obj.put("lon", lon);
        obj.put("lat", lat);
        obj.put("imageEntityId", imageEntityId);
        obj.put("fileEntityId", fileEntityId);
        return obj;
    }

}
