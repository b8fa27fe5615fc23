/*
 * Holds one language's listing text for a store item (a language code, name, description and
 * terms) and converts it to and from a JSONObject. fromJson copies only the keys that are present.
 * toJson writes all four keys every time. The setters ignore null, so a null argument never
 * replaces a field's current value.
 */
package com.dradenia.locus.api.v2.server.admin;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

public class StoreAdminItemListing extends JsonModel {

    private String langCode;
    private String name;
    private String description;
    private String terms;

    @SuppressWarnings("unused")
    public StoreAdminItemListing() {}

    public StoreAdminItemListing(JSONObject json) {
        super(json);
    }

    @Override
    public void fromJson(JSONObject json) {
        // Each key is read only when present, so a missing key leaves that field at its current
        // value, and fromJson acts as a partial update on an existing object.
        if (json.containsKey("langCode")) {
            langCode = json.getAsString("langCode");
        }
        if (json.containsKey("name")) {
            name = json.getAsString("name");
        }
        if (json.containsKey("description")) {
            description = json.getAsString("description");
        }
        if (json.containsKey("terms")) {
            terms = json.getAsString("terms");
        }
    }

    public String getDescription() {
        return description;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getName() {
        return name;
    }

    public String getTerms() {
        return terms;
    }

    @Override
    public void reset() {
        // Every field becomes the empty string rather than null.
        langCode = "";
        name = "";
        description = "";
        terms = "";
    }

    /**
     * Returns this so calls can be chained. A null argument is ignored and keeps the current
     * description, and the other three setters follow the same rule.
     */
    public StoreAdminItemListing setDescription(String description) {
        if (description != null) {
            this.description = description;
        }
        return this;
    }

    public StoreAdminItemListing setLangCode(String langCode) {
        if (langCode != null) {
            this.langCode = langCode;
        }
        return this;
    }

    public StoreAdminItemListing setName(String name) {
        if(name != null) {
            this.name = name;
        }
        return this;
    }

    public StoreAdminItemListing setTerms(String terms) {
        if (terms != null) {
            this.terms = terms;
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // All four keys are written even when a field holds an empty string.
        json.put("langCode", langCode);
        json.put("name", name);
        json.put("description", description);
        json.put("terms", terms);
        return json;
    }
}
