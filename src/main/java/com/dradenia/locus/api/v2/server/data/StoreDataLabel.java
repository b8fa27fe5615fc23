package com.dradenia.locus.api.v2.server.data;

import net.minidev.json.JSONObject;

/**
 * Simple class that contains definition of a single product label
 */
public class StoreDataLabel extends AStoreData {

    /**
     * Base category code
     */
    public static final int LABEL_CATEGORY_CODE_BASE = 1;

    /**
     * Label category code for grouping products into predefined groups.
     */
    public static final int LABEL_CATEGORY_CODE_PRODUCT_GROUP = 3;

    /**
     * Simple category code to assign to group of products.
     */
    public static final int LABEL_CATEGORY_CODE_SIMPLE = 2;

    /**
     * Specific ID of label
     */
    private int labelId;

    /**
     * Category of current label.
     */
    private int categoryCode;

    /**
     * Number of products assigned to current label.
     */
    private int productsCount;

    public StoreDataLabel(final int labelId,
                   final String name,
                   final int categoryCode, final int productsCount,
                   final String iconUrl) {
        super(name, iconUrl);
        this.labelId = labelId;
        this.categoryCode = categoryCode;
        this.productsCount = productsCount;
    }

    public StoreDataLabel() {
        super();
    }

    public StoreDataLabel(JSONObject jo) {
        super(jo);
    }

    /**
     * Identity is the label id alone. Name, icon, category and count are ignored, so two labels
     * with id 5 are equal.
     */
    @Override
    public boolean equals(Object o) {
        return  o != null && o instanceof StoreDataLabel && ((StoreDataLabel)o).getLabelId() == getLabelId();
    }

    @Override
    public int hashCode() {
        return getLabelId();
    }

    /**
     * Every key is read unconditionally and cast to Integer before unboxing, so a missing or null
     * labelId, categoryCode or productsCounts throws NullPointerException.
     */
    @Override
    public void fromJson(final JSONObject jo) {
        setName((String) jo.get("name"));
        setIconUrl((String) jo.get("iconUrl"));
        setLabelId((Integer) jo.get("labelId"));
        setCategoryCode((Integer) jo.get("categoryCode"));
        // The wire key is "productsCounts", with the trailing s. It must match toJson.
        setProductsCount((Integer) jo.get("productsCounts"));
    }

    /**
     * Get category code of label.
     *
     * @return
     *          category code of label
     */
    public int getCategoryCode() {
        return this.categoryCode;
    }

    /**
     * Get ID of label.
     *
     * @return
     *          ID of label
     */
    public int getLabelId() {
        return this.labelId;
    }

    /**
     * Get number of products assigned to current label.
     *
     * @return
     *          number of products assigned to current label
     */
    public int getProductsCount() {
        return productsCount;
    }

    /**
     * -1 is the reset value for id, category and count alike.
     */
    @Override
    public void reset() {
        super.reset();
        this.labelId = -1;
        this.categoryCode = -1;
        this.productsCount = -1;
    }

    /**
     * Set category code of current label.
     *
     * @param categoryCode
     *          set category code of label
     */
    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Set specific ID of label
     *
     * @param labelId
     *            ID of label
     */
    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    /**
     * Set number of products assigned to current label.
     *
     * @param productsCount
     *          number of products assigned to current label
     */
    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        jo.put("name", getName());
        jo.put("iconUrl", getIconUrl());
        jo.put("labelId", labelId);
        jo.put("categoryCode", categoryCode);
        jo.put("productsCounts", productsCount);
        return jo;
    }
}
