/*
 * Describes a store voucher, which has a code, a name, an amount of LoCoins and a list of store
 * data items, and converts it to and from JSON. The LoCoin amount and the item list decide the
 * kind of voucher: isItemsVoucher needs the amount left at the default -1 and at least one item,
 * while isLoCoinVoucher needs a positive amount and no items. A voucher matching neither check,
 * such as one with amount 0, or -1 and no items, is of neither kind. fromJson reads every key
 * without checking whether it is present.
 */
package com.dradenia.locus.api.v2.server.data;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import app.json2.JsonModel;

import java.util.ArrayList;
import java.util.List;

public class StoreVoucherDetail extends JsonModel {

    private String voucherCode;

    private String name;

    private float loCoins;

    /**
     * Amount that marks a voucher with no LoCoin value, which is set by reset and checked by
     * isItemsVoucher.
     */
    private static final int DEFAULT_AMOUNT_LOCOINS = -1;

    private List<StoreDataItem> storeDataItems;

    public StoreVoucherDetail() {
    }

    public StoreVoucherDetail(final JSONObject json) {
        super(json);
    }

    @Override
    public void fromJson(final JSONObject json) {
        setVoucherCode(json.getAsString("voucherCode"));
        setName(json.getAsString("name"));
        loCoins = json.getAsNumber("loCoins").floatValue();
        // Each element of the JSON array is turned into a StoreDataItem by the base class helper,
        // replacing the current list.
        storeDataItems = (List<StoreDataItem>) fromJsonArray(StoreDataItem.class,
                (JSONArray) json.get("storeDataItems"));
    }

    public float getLoCoins() {
        return loCoins;
    }

    public String getName() {
        return name;
    }

    public List<StoreDataItem> getStoreDataItems() {
        return storeDataItems;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    /**
     * Checks whether this voucher is items voucher. If it is, returns true, otherwise false.
     *
     * @return True if voucher is items voucher, otherwise false.
     */
    public boolean isItemsVoucher() {
        // -1 can be stored exactly as a float, so this comparison matches a voucher whose amount
        // is still the default.
        if (loCoins != DEFAULT_AMOUNT_LOCOINS) {
            return false;
        }

        // For example, an amount of -1 with two items gives true, while an amount of 50 returns
        // false before the items are looked at.
        return storeDataItems.size() > 0;
    }

    /**
     * Checks whether this voucher is LoCoin voucher. If it is, returns true, otherwise false.
     *
     * @return True if voucher is loCoin voucher, otherwise false.
     */
    public boolean isLoCoinVoucher() {
        // For example, an amount of 50 with no items gives true, but an amount of 50 with one item
        // gives false.
        return loCoins > 0 && storeDataItems.size() == 0;
    }

    @Override
    public void reset() {
        voucherCode = "";
        name = "";
        loCoins = DEFAULT_AMOUNT_LOCOINS;
        storeDataItems = new ArrayList<StoreDataItem>();
    }

    public StoreVoucherDetail setLoCoins(final float loCoins) {
        this.loCoins = loCoins;
        return this;
    }

    public StoreVoucherDetail setName(final String name) {
        if (name != null) {
            this.name = name;
        }
        return this;
    }

    public StoreVoucherDetail setStoreDataItems(final List<StoreDataItem> storeDataItems) {
        if (storeDataItems != null) {
            this.storeDataItems = storeDataItems;
        }
        return this;
    }

    public StoreVoucherDetail setVoucherCode(final String voucherCode) {
        if (voucherCode != null) {
            this.voucherCode = voucherCode;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        json.put("voucherCode", voucherCode);
        json.put("name", name);
        json.put("loCoins", loCoins);
        // The item list is written through the base class helper, which is the counterpart of
        // fromJsonArray used in fromJson.
        json.put("storeDataItems", toJsonArray(storeDataItems));
        return json;
    }
}
