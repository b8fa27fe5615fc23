/*
 * Describes one in-app store item, with its SKU, display name, value, type and subscription plan,
 * and converts it to and from JSON. Every key in fromJson is optional, and the string fields go
 * through setters that ignore null, so missing or null values leave the current ones, such as the
 * empty strings from reset, in place. The subscription plan is stored in JSON by its enum constant
 * name, which fromJson turns back into a LocusPurchaseTier.
 */
package com.dradenia.locus.api.v2.server.data.inapp;

import net.minidev.json.JSONObject;
import app.json2.JsonModel;
import app.purchase.LocusPurchaseTier;

public class StoreInAppItem extends JsonModel {

    /**
     * The two type strings "inapp" and "subs" are the ones this class defines for the type field.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";

    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * SKU of the item.
     */
    private String sku;

    /**
     * Item display name.
     */
    private String name;

    private String value;

    /**
     * Type of item.
     */
    private String type;

    /**
     * Subscription plan of the item.
     */
    private LocusPurchaseTier subscriptionPlan;

    public StoreInAppItem() {
    }

    public StoreInAppItem(final JSONObject json) {
        super(json);
    }

    @Override
    public void fromJson(final JSONObject json) {
        if (json.containsKey("sku")) {
            setSku(json.getAsString("sku"));
        }
        if (json.containsKey("name")) {
            setName(json.getAsString("name"));
        }
        if (json.containsKey("value")) {
            setValue(json.getAsString("value"));
        }
        if (json.containsKey("type")) {
            setType(json.getAsString("type"));
        }
        if (json.containsKey("subscriptionPlan")) {
            // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for
            // any other string, for example a name in different case.
            subscriptionPlan = LocusPurchaseTier.valueOf(json.getAsString("subscriptionPlan"));
        }
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public LocusPurchaseTier getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void reset() {
        sku = "";
        name = "";
        value = "";
        type = "";
        // NONE is the default plan, so toJson can call name() on an item that never had a plan
        // set.
        subscriptionPlan = LocusPurchaseTier.NONE;
    }

    public StoreInAppItem setName(final String name) {
        if (name != null) {
            this.name = name;
        }
        return this;
    }

    public StoreInAppItem setSku(final String sku) {
        if (sku != null) {
            this.sku = sku;
        }
        return this;
    }

    /**
     * Unlike the string setters, this accepts null, and toJson would then fail when it calls
     * name() on the plan.
     */
    public StoreInAppItem setSubscriptionPlan(final LocusPurchaseTier subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
        return this;
    }

    public StoreInAppItem setType(final String type) {
        if (type != null) {
            this.type = type;
        }
        return this;
    }

    public StoreInAppItem setValue(final String value) {
        if (value != null) {
            this.value = value;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        json.put("sku", sku);
        json.put("name", name);
        json.put("value", value);
        json.put("type", type);
        // Writes the constant name so that valueOf in fromJson reads the same plan back.
        json.put("subscriptionPlan", subscriptionPlan.name());
        return json;
    }
}
