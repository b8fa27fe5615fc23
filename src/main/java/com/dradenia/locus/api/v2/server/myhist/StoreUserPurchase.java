package com.dradenia.locus.api.v2.server.myhist;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Individual purchase by user done via LoCoins. Each purchase should contain
 * time and amount of LoCoins spent
 *
 */
public class StoreUserPurchase extends JsonModel {

    /**
     * Id of item
     */
    private long id;

    /**
     * Id of related shop item
     */
    private long productId;

    /**
     * Name of purchased item
     */
    private String name;

    /**
     * Icon of item
     */
    private String iconUrl;

    /**
     * Amount of LoCoins spent
     */
    private float loCoins;

    /**
     * Hash related to this purchase
     */
    private String uniqueId;

    /**
     * Linux time when purchase was performed
     */
    long purchaseTime;

    /**
     * Valid time of purchase if available. Data should be ignored in some cases (example: permanent items)
     */
    private long availableTime;

    /**
     * State of transaction
     */
    private int purchaseState;

    /**
     * Name of provider engine
     */
    private String providerName;

    /**
     * Information if related package is valid for downloading.
     */
    private boolean downloadable;

    // BASIC JSON METHODS

    public StoreUserPurchase() {
        super();
    }

    public StoreUserPurchase(JSONObject jo) {
        super(jo);
    }

    /**
     * Reads the keys written by toJson. No default is applied here if a numeric key is absent.
     * Null strings leave the current values, because the string setters ignore null.
     */
    @Override
    public void fromJson(JSONObject jo) {
        id = jo.getAsNumber("id").longValue();
        productId = jo.getAsNumber("productId").longValue();
        setName(jo.getAsString("name"));
        setIconUrl(jo.getAsString("iconUrl"));
        loCoins = jo.getAsNumber("loCoins").floatValue();
        setUniqueId(jo.getAsString("uniqueId"));
        purchaseTime = jo.getAsNumber("purchaseTime").longValue();
        purchaseState = jo.getAsNumber("purchaseState").intValue();
        availableTime = jo.getAsNumber("availableTime").longValue();
        setProviderName(jo.getAsString("providerName"));
        // downloadable must be a JSON boolean. The cast fails for any other type, and unboxing a
        // null value throws NullPointerException.
        downloadable = (Boolean) jo.get("downloadable");
    }

    /**
     * Sets the defaults for an empty purchase. Strings start empty, so with the null-ignoring
     * setters a missing JSON string leaves "" rather than null after reset. purchaseState starts
     * at -1, and ids and times start at 0.
     */
    @Override
    public void reset() {
        id = 0;
        productId = 0;
        name = "";
        iconUrl = "";
        uniqueId = "";
        purchaseState = -1;
        purchaseTime = 0;
        availableTime = 0;
        providerName = "";
        downloadable = false;
    }

    /**
     * Writes the eleven keys that fromJson reads. loCoins is written as a float, times and ids as
     * longs, and downloadable as a boolean.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // ids
        jo.put("id", id);
        jo.put("productId", productId);

        // single values
        jo.put("name", name);
        jo.put("iconUrl", iconUrl);
        jo.put("loCoins", loCoins);
        jo.put("uniqueId", uniqueId);
        jo.put("purchaseTime", purchaseTime);
        jo.put("purchaseState", purchaseState);
        // availableTime is always written, even for items where it carries no meaning, such as
        // permanent items. Readers decide whether to use it.
        jo.put("availableTime", availableTime);
        jo.put("providerName", providerName);
        jo.put("downloadable", downloadable);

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
    public StoreUserPurchase setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * @return Valid time of purchase if available.
     */
    public long getAvailableTime() {
        return availableTime;
    }

    /**
     * @param availableTime Purchase valid time
     */
    public StoreUserPurchase setAvailableTime(long availableTime) {
        this.availableTime = availableTime;
        return this;
    }

    /**
     * @return Indicates if shop item for this purchase can still be downloaded.
     */
    public boolean isDownloadable() {
        return downloadable;
    }

    /**
     * @param downloadable Indicates if shop item can still be downloaded.
     */
    public StoreUserPurchase setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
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
    public StoreUserPurchase setIconUrl(String iconUrl) {
        // A null icon URL is ignored and the previous value stays.
        if (iconUrl != null) {
            this.iconUrl = iconUrl;
        }
        return this;
    }

    /**
     * @return Amount of LoCoins spent
     */
    public float getLoCoins() {
        return loCoins;
    }

    /**
     * @param loCoins Amount of LoCoins spent
     */
    public StoreUserPurchase setLoCoins(float loCoins) {
        this.loCoins = loCoins;
        return this;
    }

    /**
     * @return Name of purchased item
     */
    public String getName() {
        return name;
    }

    /**
     * @param name Name of purchased item
     */
    public StoreUserPurchase setName(String name) {
        if (name != null) {
            this.name = name;
        }
        return this;
    }

    /**
     * @return Purchase purchaseState
     */
    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * @param purchaseState Purchase purchaseState
     */
    public StoreUserPurchase setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
        return this;
    }

    /**
     * @return Linux time when purchase was performed
     */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * @param purchaseTime Linux time when purchase was performed
     */
    public StoreUserPurchase setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
        return this;
    }

    /**
     * @return Hash related to this purchase
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * @param uniqueId Hash related to this purchase
     */
    public StoreUserPurchase setUniqueId(String uniqueId) {
        // A null unique id is ignored and the previous value stays, so the getter returns "" after
        // reset rather than null.
        if (uniqueId != null) {
            this.uniqueId = uniqueId;
        }
        return this;
    }

    /**
     * @return Name of providers engine.
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * @param providerName Name of providers engine.
     */
    public StoreUserPurchase setProviderName(String providerName) {
        // A null provider name is ignored and the previous value stays.
        if (providerName != null) {
            this.providerName = providerName;
        }
        return this;
    }

    /**
     * @return Returns product id of this item (if available)
     */
    public long getProductId() {
        return productId;
    }

    /**
     * @param productId Sets product id for item used for this purchase (if available)
     */
    public StoreUserPurchase setProductId(long productId) {
        this.productId = productId;
        return this;
    }

    /**
     * Lists every field that toJson writes, for logging. It is not a JSON form.
     */
    @Override
    public String toString() {
        return "StoreUserPurchase{" +
                "id=" + id +
                ", productId=" + productId +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", loCoins=" + loCoins +
                ", uniqueId='" + uniqueId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", availableTime=" + availableTime +
                ", purchaseState=" + purchaseState +
                ", providerName='" + providerName + '\'' +
                ", downloadable=" + downloadable +
                '}';
    }
}
