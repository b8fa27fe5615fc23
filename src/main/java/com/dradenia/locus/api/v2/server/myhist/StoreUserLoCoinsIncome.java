package com.dradenia.locus.api.v2.server.myhist;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Individual LoCoins income of a user. Each income should contain
 * time and amount of LoCoins earned
 *
 */
public class StoreUserLoCoinsIncome extends JsonModel {

    /**
     * Value was earned from google play store as in APP purchase
     */
    public static final int SOURCE_TYPE_GOOGLE_IN_APP = 1;

    /**
     * Value was gifted another user
     */
    public static final int SOURCE_TYPE_GIFT = 2;

    /**
     * Value was given with discount voucher activation
     */
    public static final int SOURCE_TYPE_VOUCHER = 3;

    /**
     * LoCoins were given as recommendation for other user
     */
    public static final int SOURCE_TYPE_RECOMMENDATION = 4;

    /**
     * Special occasional rewards
     */
    public static final int SOURCE_TYPE_REWARD = 5;

    /**
     * Source is unknown
     */
    public static final int SOURCE_TYPE_UNKNOWN = -1;

    /**
     * Google In App purchase values (if available)
     */
    public static final int IN_APP_PURCHASE_STATE_PURCHASED = 0;
    /**
     * These values are stored in inAppPurchaseState. reset starts with
     * IN_APP_PURCHASE_STATE_PURCHASED.
     */
    public static final int IN_APP_PURCHASE_STATE_CANCELED = 1;
    public static final int IN_APP_PURCHASE_STATE_REFUNDED = 2;
    /**
     * Name of income
     */
    private String name;

    /**
     * Amount of LoCoins earned
     */
    private float loCoins;

    /**
     * For reference, what kind of purchase exactly it was to find out
     */
    private int inAppPurchaseState;

    /**
     * Linux time when purchase was performed
     */
    private long incomeTime;

    /**
     * Source of income (see SOURCE_TYPE_)
     */
    private int sourceType;

    // BASIC JSON METHODS

    public StoreUserLoCoinsIncome() {
        super();
    }

    public StoreUserLoCoinsIncome(JSONObject jo) {
        super(jo);
    }

    /**
     * Reads the keys written by toJson. No default is applied here if a numeric key is absent. A
     * null name leaves the current name, because setName ignores null.
     */
    @Override
    public void fromJson(JSONObject jo) {
        // parse strings
        setName(jo.getAsString("name"));

        // single values
        loCoins = jo.getAsNumber("loCoins").floatValue();
        sourceType = jo.getAsNumber("sourceType").intValue();
        inAppPurchaseState = jo.getAsNumber("inAppPurchaseState").intValue();
        incomeTime = jo.getAsNumber("incomeTime").longValue();
    }

    /**
     * Sets the defaults for an empty income. An amount of -1 keeps an unset amount apart from a
     * real zero. The source starts as SOURCE_TYPE_UNKNOWN, and the purchase state starts as
     * purchased (0).
     */
    @Override
    public void reset() {
        name = "";
        loCoins = -1;
        inAppPurchaseState = IN_APP_PURCHASE_STATE_PURCHASED;
        incomeTime = 0;
        sourceType = SOURCE_TYPE_UNKNOWN;
    }

    /**
     * Writes the same five keys that fromJson reads, so an income keeps its values through a
     * toJson and fromJson round trip.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // strings
        jo.put("name", name);

        // single values
        jo.put("loCoins", loCoins);
        jo.put("sourceType", sourceType);
        jo.put("inAppPurchaseState", inAppPurchaseState);
        jo.put("incomeTime", incomeTime);

        return jo;
    }

    // GETTERS AND SETTERS

    /**
     * @return Amount of LoCoins earned
     */
    public float getLoCoins() {
        return loCoins;
    }

    /**
     * @param loCoins
     *         Amount of LoCoins earned
     */
    public StoreUserLoCoinsIncome setLoCoins(float loCoins) {
        this.loCoins = loCoins;
        return this;
    }

    /**
     * @return Name of income
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *         Name of income
     */
    public StoreUserLoCoinsIncome setName(String name) {
        // A null name is ignored and the previous value stays. After reset that value is the empty
        // string, not null.
        if (name != null) {
            this.name = name;
        }
        return this;
    }

    /**
     * @return Linux time when purchase was performed
     */
    public long getIncomeTime() {
        return incomeTime;
    }

    /**
     * @param incomeTime
     *         Linux time when purchase was performed
     */
    public StoreUserLoCoinsIncome setIncomeTime(long incomeTime) {
        this.incomeTime = incomeTime;
        return this;
    }

    /**
     * @return For reference, what kind of purchase exactly it was to find out
     */
    public int getInAppPurchaseState() {
        return inAppPurchaseState;
    }

    /**
     * @param inAppPurchaseState
     *         For reference, what kind of purchase exactly it was to find out
     */
    public StoreUserLoCoinsIncome setInAppPurchaseState(int inAppPurchaseState) {
        this.inAppPurchaseState = inAppPurchaseState;
        return this;
    }

    /**
     * @return Source of income (see SOURCE_TYPE_)
     */
    public int getSourceType() {
        return sourceType;
    }

    /**
     * @param sourceType
     *         Source of income (see SOURCE_TYPE_)
     */
    public StoreUserLoCoinsIncome setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    // UTILITY SOURCE FLAGS

    public boolean isSourceGift() {
        return sourceType == SOURCE_TYPE_GIFT;
    }

    public boolean isSourceVoucher() {
        return sourceType == SOURCE_TYPE_VOUCHER;
    }

    public boolean isSourceRecommendation() {
        return sourceType == SOURCE_TYPE_RECOMMENDATION;
    }

    /**
     * There is no flag for SOURCE_TYPE_REWARD or SOURCE_TYPE_UNKNOWN. Compare getSourceType
     * directly for those.
     */
    public boolean isSourceInAppPurchase() {
        return sourceType == SOURCE_TYPE_GOOGLE_IN_APP;
    }

}
