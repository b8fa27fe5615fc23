package com.dradenia.locus.api.v2.server.data;

import net.minidev.json.JSONObject;
import app.json2.JsonModel;

/**
 * Holds one subscription offer. reset() marks "no free period" with NO_FREE_PERIOD_CODE, not with
 * 0.
 */
public class StoreItemSubscription extends JsonModel {

    /**
     * Code used in field freePeriod which indicates, that subscription does not have free period
     */
    public static final int NO_FREE_PERIOD_CODE = -1;

    private int period;

    private float loCoins;

    private int freePeriod;

    public StoreItemSubscription() {
    }

    public StoreItemSubscription(final JSONObject json) {
        super(json);
    }

    public StoreItemSubscription(final int period, final float loCoins, final int freePeriod) {
        this.period = period;
        this.loCoins = loCoins;
        this.freePeriod = freePeriod;
    }

    @Override
    public void fromJson(final JSONObject json) {
        // The (int) cast unboxes an Integer, so "period" and "freePeriod" must arrive as Integer
        // values. A Long or Double throws ClassCastException.
        period = (int) json.get("period");
        loCoins = json.getAsNumber("loCoins").floatValue();
        freePeriod = (int) json.get("freePeriod");
    }

    public int getFreePeriod() {
        return freePeriod;
    }

    public float getLoCoins() {
        return loCoins;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Checks whether subscription has free period defined.
     *
     * @return True if free period for subscription is defined, otherwise false.
     */
    public boolean hasFreePeriod() {
        // Any value other than -1 counts as a free period, 0 included.
        return freePeriod != NO_FREE_PERIOD_CODE;
    }

    @Override
    public void reset() {
        // -1 marks the period as unset. freePeriod starts without a free period.
        period = -1;
        loCoins = 0;
        freePeriod = NO_FREE_PERIOD_CODE;
    }

    public void setFreePeriod(final int freePeriod) {
        this.freePeriod = freePeriod;
    }

    public void setLoCoins(final float loCoins) {
        this.loCoins = loCoins;
    }

    /**
     * Marks, that subscription item does not have free period defined.
     */
    public void setNoFreePeriod() {
        this.freePeriod = NO_FREE_PERIOD_CODE;
    }

    public void setPeriod(final int period) {
        this.period = period;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        json.put("period", period);
        json.put("loCoins", loCoins);
        json.put("freePeriod", freePeriod);
        return json;
    }
}
