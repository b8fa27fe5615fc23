package com.dradenia.locus.api.v2.client;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Google Play in-app purchase data exchanged as JSON. Every string setter skips null, so a null
 * input keeps the current value.
 */
public class ClientInAppPurchaseGgl extends JsonModel {

    public ClientInAppPurchaseGgl() {
        super();
    }

    public ClientInAppPurchaseGgl(JSONObject json) {
        super(json);
    }

    @Override
    public void fromJson(JSONObject json) {
        setItemType(json.getAsString("itemType"));
        setOrderId(json.getAsString("orderId"));
        setPackageName(json.getAsString("packageName"));
        setSku(json.getAsString("sku"));
        // Unlike the string fields, purchaseTime and purchaseState are unboxed without a
        // containsKey check, so both keys are expected in the input.
        setPurchaseTime(json.getAsNumber("purchaseTime").longValue());
        setToken(json.getAsString("token"));
        setOriginalJson(json.getAsString("originalJson"));
        setSignature(json.getAsString("signature"));
        setDsInAppPurchaseWebSafeKey(json.getAsString("dsInAppPurchaseWebSafeKey"));
        setPurchaseState(json.getAsNumber("purchaseState").intValue());
    }

    public String getDsInAppPurchaseWebSafeKey() {
        return dsInAppPurchaseWebSafeKey;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void reset() {
        itemType = "";
        orderId = "";
        packageName = "";
        sku = "";
        purchaseTime = 0L;
        token = "";
        originalJson = "";
        signature = "";
        dsInAppPurchaseWebSafeKey = "";
        // The numeric fields reset to 0 and -1, while all strings reset to empty text.
        purchaseState = -1;
    }

    /**
     * Set web safe key of in-app purchase.
     * @param dsInAppPurchaseWebSafeKey web safe key of in-app purchase.
     */
    public ClientInAppPurchaseGgl setDsInAppPurchaseWebSafeKey(String dsInAppPurchaseWebSafeKey) {
        // Empty text is stored as given. Only null is skipped.
        if (dsInAppPurchaseWebSafeKey != null) {
            this.dsInAppPurchaseWebSafeKey = dsInAppPurchaseWebSafeKey;
        }
        return this;
    }

    /**
     * Set type of item.
     * @param itemType type of item.
     */
    public ClientInAppPurchaseGgl setItemType(String itemType) {
        if (itemType != null) {
            this.itemType = itemType;
        }
        return this;
    }

    /**
     * Set order ID.
     * @param orderId order ID.
     */
    public ClientInAppPurchaseGgl setOrderId(String orderId) {
        if (orderId != null) {
            this.orderId = orderId;
        }
        return this;
    }

    /**
     * Set original JSON packages that contains all data.
     * @param originalJson original JSON.
     */
    public ClientInAppPurchaseGgl setOriginalJson(String originalJson) {
        if (originalJson != null) {
            this.originalJson = originalJson;
        }
        return this;
    }

    /**
     * Set name of package where purchase exists.
     * @param packageName name of package.
     */
    public ClientInAppPurchaseGgl setPackageName(String packageName) {
        if (packageName != null) {
            this.packageName = packageName;
        }
        return this;
    }

    /**
     * Set purchase state according to Google Play documentation.
     * @param purchaseState purchase state according to Google Play documentation.
     */
    public ClientInAppPurchaseGgl setPurchaseState(int purchaseState) {
        // Stored without checks, so any int is accepted, including the -1 reset value.
        this.purchaseState = purchaseState;
        return this;
    }

    /**
     * Set time when purchase was created.
     * @param purchaseTime time when purchase was created.
     */
    public ClientInAppPurchaseGgl setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
        return this;
    }

    /**
     * Set signature of purchase.
     * @param signature signature of purchase.
     */
    public ClientInAppPurchaseGgl setSignature(String signature) {
        if (signature != null) {
            this.signature = signature;
        }
        return this;
    }

    /**
     * Set SKU of purchase.
     * @param sku SKU of purchase.
     */
    public ClientInAppPurchaseGgl setSku(String sku) {
        if (sku != null) {
            this.sku = sku;
        }
        return this;
    }

    /**
     * Set unique token of purchase.
     * @param token unique token of purchase.
     */
    public ClientInAppPurchaseGgl setToken(String token) {
        if (token != null) {
            this.token = token;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Keys must stay identical to those read in fromJson, or values are lost on a round trip.
        json.put("itemType", itemType);
        json.put("orderId", orderId);
        json.put("packageName", packageName);
        json.put("sku", sku);
        json.put("purchaseTime", purchaseTime);
        json.put("token", token);
        // originalJson and signature are passed on as the text received. They are never parsed or
        // checked here.
        json.put("originalJson", originalJson);
        json.put("signature", signature);
        json.put("dsInAppPurchaseWebSafeKey", dsInAppPurchaseWebSafeKey);
        json.put("purchaseState", purchaseState);
        return json;
    }

    /**
     * Type of item (inapp, subs, ...).
     */
    private String itemType;
    /**
     * Order ID.
     */
    private String orderId;
    /**
     * Name of package.
     */
    private String packageName;
    /**
     * SKU of purchased item.
     */
    private String sku;
    /**
     * Time of purchase.
     */
    private long purchaseTime;
    /**
     * Unique token of purchase.
     */
    private String token;
    /**
     * Original JSON packages that contains all data.
     */
    private String originalJson;
    /**
     * Signature of purchase.
     */
    private String signature;
    /**
     * Web safe key of purchase.
     */
    private String dsInAppPurchaseWebSafeKey;
    /**
     * Purchase state.
     */
    private int purchaseState;
}
