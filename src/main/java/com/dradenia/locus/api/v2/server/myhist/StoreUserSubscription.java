package com.dradenia.locus.api.v2.server.myhist;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Individual subscription performed by user.
 *
 */
public class StoreUserSubscription extends JsonModel {

    /**
     * Id of related shop item
     */
    private long id;

    /**
     * Product id of subscription
     */
    private long productId;

    /**
     * Name of purchased item
     */
    private String productName;

    /**
     * Icon of item
     */
    private String iconUrl;

    /**
     * Purchase state
     */
    private int state;

    /**
     * Purchase period
     */
    private int period;

    /**
     * Linux time of purchase expiration
     */
    private long expirate;

    /**
     * Linux time of purchase creation
     */
    private long created;

    // BASIC JSON METHODS

    public StoreUserSubscription() {
        super();
    }

    public StoreUserSubscription(JSONObject jo) {
        super(jo);
    }

    /**
     * Reads the keys written by toJson. No default is applied here if a numeric key is absent. A
     * null product name or icon URL leaves the current value through the setters.
     */
    @Override
    public void fromJson(JSONObject jo) {
        // ids
        id = jo.getAsNumber("id").longValue();
        productId = jo.getAsNumber("productId").longValue();

        // values
        setProductName(jo.getAsString("productName"));
        setIconUrl(jo.getAsString("iconUrl"));

        state = jo.getAsNumber("state").intValue();
        period = jo.getAsNumber("period").intValue();
        expirate = jo.getAsNumber("expirate").longValue();
        created = jo.getAsNumber("created").longValue();
    }

    /**
     * Sets the defaults for an empty subscription. Ids, state and period start at -1, unlike
     * StoreUserPurchase, whose ids start at 0. Both Linux times start at 0.
     */
    @Override
    public void reset() {
        id = -1;
        productId = -1;
        productName = "";
        iconUrl = "";
        state = -1;
        period = -1;
        expirate = 0;
        created = 0;
    }

    /**
     * Writes the same eight keys that fromJson reads, so a subscription keeps its values through a
     * round trip.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // ids
        jo.put("id", id);
        jo.put("productId", productId);

        // single values
        jo.put("productName", productName);
        jo.put("iconUrl", iconUrl);
        jo.put("state", state);
        jo.put("period", period);
        jo.put("expirate", expirate);
        jo.put("created", created);

        return jo;
    }

    // GETTERS AND SETTERS

    /**
     * @return Id of item
     */
    public long getId() {
        return id;
    }

    /**
     * @param id Id of item
     */
    public StoreUserSubscription setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * @return Product id of subscription.
     */
    public long getProductId() {
        return productId;
    }

    /**
     * @param productId Product id of subscription.
     */
    public StoreUserSubscription setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    /**
     * @return Icon of item
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @param iconUrl Icon of item
     */
    public StoreUserSubscription setIconUrl(String iconUrl) {
        // A null icon URL is ignored and the previous value stays.
        if (iconUrl != null) {
            this.iconUrl = iconUrl;
        }
        return this;
    }

    /**
     * @return Name of purchased item
     */
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName Name of purchased item
     */
    public StoreUserSubscription setProductName(String productName) {
        // A null product name is ignored and the previous value stays. After reset that value is
        // the empty string.
        if (productName != null) {
            this.productName = productName;
        }
        return this;
    }

    /**
     * @return Purchase state
     */
    public int getState() {
        return state;
    }

    /**
     * @param state Purchase state
     */
    public StoreUserSubscription setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * @return Purchase period
     */
    public int getPeriod() {
        return period;
    }

    /**
     * @param period Purchase period
     */
    public StoreUserSubscription setPeriod(int period) {
        this.period = period;
        return this;
    }

    /**
     * @return Linux time of expiration
     */
    public long getExpirate() {
        return expirate;
    }

    /**
     * @param expirate Linux time of expiration
     */
    public StoreUserSubscription setExpirate(long expirate) {
        this.expirate = expirate;
        return this;
    }

    /**
     * Linux time of subscription creation, read from the created key.
     */
    public long getCreated() {
        return created;
    }

    /**
     * Sets the Linux time of creation. toJson writes it under the created key.
     */
    public StoreUserSubscription setCreated(long created) {
        this.created = created;
        return this;
    }
}
