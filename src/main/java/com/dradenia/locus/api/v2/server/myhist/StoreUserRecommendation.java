package com.dradenia.locus.api.v2.server.myhist;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Structure that contains all information
 * about one "recommendation" of the other user.
 *
 */
public class StoreUserRecommendation extends JsonModel {

    /**
     * This is the amount reset assigns. A value of -1 keeps an unset amount apart from a real
     * zero.
     */
    public static int LOCOINS_DEFAULT_VALUE = -1;

    /**
     * State that represents received or created recommendation.
     */
    public static int STATE_NOT_DEFINED = -1;
    /**
     * State that represents ready user to recommend.
     */
    public static int STATE_READY = 1;
    /**
     * State that represents recommendation that has been
     * consumed by a user and subsequently spent on purchase.
     */
    public static int STATE_CONSUMED = 2;
    /**
     * User email on which there is a recommendation.
     */
    private String email;

    /**
     * Number of loCoins received as a result of recommendations.
     */
    private float loCoins;

    /**
     * Current recommendation state.
     */
    private int state;

    /**
     * Timestamp of creation recommendations.
     */
    private long createdTime;

    /**
     * Timestamp of LoCoins consumed by user.
     */
    private long consumedTime;

    // BASIC JSON METHODS

    public StoreUserRecommendation() {
        super();
    }

    public StoreUserRecommendation(JSONObject jo) {
        super(jo);
    }

    /**
     * Reads the keys written by toJson. No default is applied here if a numeric key is absent. A
     * null email leaves the current value, because setEmail ignores null.
     */
    @Override
    public void fromJson(JSONObject jo) {
        // parse strings
        setEmail(jo.getAsString("email"));

        loCoins = jo.getAsNumber("loCoins").floatValue();
        state = jo.getAsNumber("state").intValue();
        createdTime = jo.getAsNumber("createdTime").longValue();
        consumedTime = jo.getAsNumber("consumedTime").longValue();
    }

    /**
     * Only email, loCoins and state get defaults here. createdTime and consumedTime keep whatever
     * value they already held.
     */
    @Override
    public void reset() {
        email = "";
        loCoins = LOCOINS_DEFAULT_VALUE;
        state = STATE_NOT_DEFINED;
    }

    /**
     * Writes the same five keys that fromJson reads, so a recommendation keeps its values through
     * a round trip.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // strings
        jo.put("email", email);

        // single values
        jo.put("loCoins", loCoins);
        jo.put("state", state);
        jo.put("createdTime", createdTime);
        jo.put("consumedTime", consumedTime);

        return jo;
    }

    // GETTERS AND SETTERS

    /**
     * @return User email on which there is a recommendation.
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return Number of loCoins received as a result of recommendations.
     */
    public float getLoCoins() {
        return loCoins;
    }

    /**
     * @return Current recommendation state.
     */
    public int getState() {
        return state;
    }

    /**
     * @return Timestamp of creation recommendations.
     */
    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * @return Timestamp of LoCoins consumed by user.
     */
    public long getConsumedTime() {
        return consumedTime;
    }

    /**
     * @param email User email on which there is a recommendation.
     */
    public StoreUserRecommendation setEmail(String email) {
        // A null email is ignored, so after reset the getter returns "" rather than null.
        if (email != null) {
            this.email = email;
        }
        return this;
    }

    /**
     * @param loCoins Number of loCoins received as a result of recommendations.
     */
    public StoreUserRecommendation setLoCoins(float loCoins) {
        this.loCoins = loCoins;
        return this;
    }

    /**
     * @param state Current recommendation state.
     */
    public StoreUserRecommendation setState(int state) {
        this.state = state;
        return this;
    }

    /**
     * @param createdTime Timestamp of creation recommendations.
     */
    public StoreUserRecommendation setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
        return this;
    }

    /**
     * @param consumedTime Timestamp of consumed recommendations.
     */
    public StoreUserRecommendation setConsumedTime(long consumedTime) {
        this.consumedTime = consumedTime;
        return this;
    }

}
