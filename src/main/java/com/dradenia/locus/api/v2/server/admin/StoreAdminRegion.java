package com.dradenia.locus.api.v2.server.admin;

import app.json2.JsonModel;
import java.util.HashMap;
import java.util.Map;
import net.minidev.json.JSONObject;

/**
 * Representation for one administrative region.
 */
public class StoreAdminRegion extends JsonModel {

    /**
     * Geometry (outline) of the region.
     */
    private JSONObject geometry;

    /**
     * Id of the icon for the region.
     */
    private long iconDsId;

    /**
     * Unique identifier of the region.
     */
    private int id;

    /**
     * Map containing language code vs. display name pairs of the region.
     */
    Map<String, String> names;

    /**
     * Id of region in OpenStreetMap.
     */
    private long osmId;

    /**
     * Id of the region that represents it's parent region in hierarchy of administrative divisions.
     */
    private int parentId;

    /**
     * Code by which this region can be identified.
     */
    private String regionCode;

    /**
     * Id of the region in store.
     */
    private String storeRegionId;

    /**
     * Level of this region in hierarchy of administrative divisions.
     */
    private int regionLevelCode;

    /**
     * Default constructor.
     */
    public StoreAdminRegion() {}

    /**
     * Deserialize class from given {@link JsonObject}.
     */
    @Override
    public void fromJson(JSONObject externalJson) {
        // Each key is applied only when present, so a missing key leaves that field at its current
        // value instead of clearing it. Numeric values are narrowed with intValue or longValue.
        if (externalJson.containsKey("id")) {
            id = externalJson.getAsNumber("id").intValue();
        }
        if (externalJson.containsKey("parentId")){
            parentId = externalJson.getAsNumber("parentId").intValue();
        }
        if (externalJson.containsKey("names")) {
            names = (Map<String, String>) externalJson.get("names");
        }
        if (externalJson.containsKey("osmId")) {
            osmId = externalJson.getAsNumber("osmId").longValue();
        }
        if (externalJson.containsKey("regionCode")) {
            regionCode = externalJson.getAsString("regionCode");
        }
        if (externalJson.containsKey("storeRegionId")) {
            storeRegionId = externalJson.getAsString("storeRegionId");
        }
        if (externalJson.containsKey("regionLevelCode")) {
            regionLevelCode = externalJson.getAsNumber("regionLevelCode").intValue();
        }
        if (externalJson.containsKey("iconDsId")) {
            iconDsId = externalJson.getAsNumber("iconDsId").longValue();
        }
        if (externalJson.containsKey("geometry")) {
            geometry = (JSONObject) externalJson.get("geometry");
        }
    }


    public JSONObject getGeometry() {
        return geometry;
    }

    public long getIconDsId() {
        return iconDsId;
    }

    /**
     * Get id of current region. {@code -1} value is default taken as unknown value.
     *
     * @return this item's id
     */
    public int getId() {
        return id;
    }

    /**
     * Returns mapping of language codes and it regional names
     *
     * @return Map with names translations
     */
    public Map<String, String> getNames() {
        return names;
    }

    public long getOsmId() {
        return osmId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getRegionLevelCode() {
        return regionLevelCode;
    }


    public String getStoreRegionId() {
        return storeRegionId;
    }

    /**
     * The value -1 marks id, parentId, osmId and regionLevelCode as unknown, and 0 marks iconDsId
     * as having no icon. toJson tests for these exact values, so changing a default here changes
     * which keys get written.
     */
    @Override
    public void reset() {
        id = -1;
        parentId = -1;
        names = new HashMap<>();
        osmId = -1;
        regionCode = "";
        iconDsId = 0;
        regionLevelCode = -1;
        geometry = new JSONObject();
    }

    /**
     * Each setter returns this so calls can be chained. None of them checks for null.
     */
    public StoreAdminRegion setGeometry(JSONObject geometry) {
        this.geometry = geometry;
        return this;
    }

    public StoreAdminRegion setIconDsId(long iconDsId) {
        this.iconDsId = iconDsId;
        return this;
    }

    /**
     * Sets internal region id.
     */
    public StoreAdminRegion setId(int id) {
        this.id = id;
        return this;
    }

    public StoreAdminRegion setNames(Map<String, String> names) {
        this.names = names;
        return this;
    }

    public StoreAdminRegion setOsmId(long osmId) {
        this.osmId = osmId;
        return this;
    }

    public StoreAdminRegion setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    public StoreAdminRegion setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public StoreAdminRegion setRegionLevelCode(int regionLevelCode) {
        this.regionLevelCode = regionLevelCode;
        return this;
    }

    public StoreAdminRegion setStoreRegionId(String storeRegionId) {
        this.storeRegionId = storeRegionId;
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject out = new JSONObject();

        // Sentinel values are left out, so reading the output back keeps the reader's own value
        // for those fields. osmId is written even when it is -1.
        if (this.id != -1) {
            out.put("id", id);
        }
        if (this.parentId != -1) {
            out.put("parentId", parentId);
        }
        // names, regionCode, storeRegionId and geometry are always written, including null if a
        // setter stored null.
        out.put("names", names);
        out.put("osmId", osmId);
        out.put("regionCode", regionCode);
        out.put("storeRegionId", storeRegionId);
        if (this.regionLevelCode != -1) {
            out.put("regionLevelCode", regionLevelCode);
        }

        // 0 is the no-icon value from reset, so it is not written.
        if (this.iconDsId != 0) {
            out.put("iconDsId", iconDsId);
        }
        out.put("geometry", geometry);

        return out;
    }

    /**
     * Create object from given {@link JsonObject}.
     */
    public StoreAdminRegion(JSONObject json) {
        super(json);
    }
}
