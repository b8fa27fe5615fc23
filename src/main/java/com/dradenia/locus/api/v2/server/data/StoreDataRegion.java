package com.dradenia.locus.api.v2.server.data;

import net.minidev.json.JSONObject;

/**
 * Class describes one region.
 */
public class StoreDataRegion extends AStoreData {

    /**
     * Identification number of region
     */
    private int regionId;

    /**
     * Identification code of region
     */
    private String regionCode;

    /**
     * Level of region. This value indicates how precise the region area is.
     */
    private int regionLevel;

    public StoreDataRegion(final int regionId,
                    final String regionCode,
                    final int regionLevel,
                    final String name,
                    final String iconUrl) {
        super(name, iconUrl);
        this.regionId = regionId;
        // A null code is ignored, so the previous value stays.
        setRegionCode(regionCode);
        this.regionLevel = regionLevel;
    }

    public StoreDataRegion() {
        super();
    }

    public StoreDataRegion(JSONObject jo) {
        super(jo);
    }

    @Override
    public void fromJson(final JSONObject jo) {
        setName((String) jo.get("name"));
        setIconUrl((String) jo.get("iconUrl"));
        // regionId and regionLevel are read unconditionally, unlike the optional keys in
        // StoreDataMenuFolder.
        this.regionId = jo.getAsNumber("regionId").intValue();
        setRegionCode(jo.getAsString("regionCode"));
        this.regionLevel = jo.getAsNumber("regionLevel").intValue();
    }

    /**
     * Get region code.
     *
     * @return
     *          region code
     */
    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Get region ID.
     *
     * @return
     *            region ID
     */
    public int getRegionId() {
        return this.regionId;
    }

    /**
     * Level of region. This value indicates how precise the region area is.
     *
     * @return
     *          level of region
     */
    public int getRegionLevel() {
        return regionLevel;
    }

    /**
     * Region id and level reset to -1, and the code to an empty string.
     */
    @Override
    public void reset() {
        super.reset();
        this.regionId = -1;
        this.regionCode = "";
        this.regionLevel = -1;
    }

    /**
     * Set new region code.
     *
     * @param regionCode
     *            new region code
     */
    public void setRegionCode(String regionCode) {
        if (regionCode != null) {
            this.regionCode = regionCode;
        }
    }

    /**
     * Set new region level.
     *
     * @param regionLevel
     *            new region level
     */
    public void setRegionLevel(int regionLevel) {
        this.regionLevel = regionLevel;
    }

    /**
     * Set region ID to this instance.
     *
     * @param regionId
     *            region ID
     */
    public void setRegionlId(int regionId) {
        this.regionId = regionId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        jo.put("name", getName());
        jo.put("iconUrl", getIconUrl());
        jo.put("regionId", this.regionId);
        jo.put("regionCode", this.regionCode);
        jo.put("regionLevel", this.regionLevel);
        return jo;
    }
}
