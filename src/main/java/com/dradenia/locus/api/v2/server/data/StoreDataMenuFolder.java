package com.dradenia.locus.api.v2.server.data;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONObject;

/**
 * Menu folder abstraction to provide ability to display some store items in menu more effectively. Typically it is used
 * for adding items to the specific folder based on label Id or region Id.
 */
public class StoreDataMenuFolder extends AStoreData {

    /**
     * -1 marks "no region". isRegionIdDefined and toJson both compare against it.
     */
    private static int DEFAULT_REGION_ID = -1;

    /**
     * List of all label IDs for this folder
     */
    private List<Integer> labelIds;

    /**
     * ID of region for this folder
     */
    int regionId;

    public StoreDataMenuFolder(final String name, final String iconUrl) {
        super(name, iconUrl);
    }

    public StoreDataMenuFolder() {
        super();
    }

    public StoreDataMenuFolder(JSONObject jo) {
        super(jo);
    }

    /**
     * Name and icon are always overwritten. labelIds and regionId change only when their keys are
     * present.
     */
    @Override
    public void fromJson(final JSONObject jo) {
        setName((String) jo.get("name"));
        setIconUrl((String) jo.get("iconUrl"));
        if (jo.containsKey("labelIds")) setLabelIds((List<Integer>) jo.get("labelIds"));
        if (jo.containsKey("regionId")) this.regionId = jo.getAsNumber("regionId").intValue();
    }

    /**
     * Get attached list of label IDs.
     *
     * @return
     *          attached list of label IDs
     */
    public List<Integer> getLabelIds() {
        return labelIds;
    }

    /**
     * Get attached region ID.
     *
     * @return
     *          attached region ID
     */
    public int getRegionId() {
        return regionId;
    }

    /**
     * Check if list of label IDs is defined.
     *
     * @return
     *          <b>true</b> if list of label IDs is defined
     */
    public boolean isLabelIdsDefined() {
        // True only for a non-empty list. labelIds must be non-null, as set by reset or
        // setLabelIds.
        return this.labelIds.size() > 0;
    }

    /**
     * Check if region ID is defined.
     *
     * @return
     *          <b>true</b> if region ID is defined
     */
    public boolean isRegionIdDefined() {
        return this.regionId != DEFAULT_REGION_ID;
    }

    @Override
    public void reset() {
        super.reset();
        this.labelIds = new ArrayList<>();
        this.regionId = DEFAULT_REGION_ID;
    }

    /**
     * Set list of label IDs for this folder.
     *
     * @param labelIds
     *          list of label IDs for this folder
     */
    public void setLabelIds(List<Integer> labelIds) {
        // Null is ignored. The list is kept by reference, not copied.
        if (labelIds != null) {
            this.labelIds = labelIds;
        }
    }

    /**
     * Set region ID for this folder.
     *
     * @param regionId
     *          region ID for this folder
     */
    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        jo.put("name", getName());
        jo.put("iconUrl", getIconUrl());
        // Optional fields are omitted when empty or at the default. fromJson then leaves the reset
        // defaults in place, so the round trip holds.
        if (this.labelIds.size() > 0) jo.put("labelIds", this.labelIds);
        if (this.regionId != DEFAULT_REGION_ID) jo.put("regionId", this.regionId);
        return jo;
    }
}
