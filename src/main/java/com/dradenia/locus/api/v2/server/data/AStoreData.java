package com.dradenia.locus.api.v2.server.data;

import app.json2.JsonModel;
import net.minidev.json.JSONObject;

/**
 * Abstract representation of data related to some model in store.
 */
public abstract class AStoreData extends JsonModel {
    /**
     * Name of object in current language.
     */
    private String name;

    /**
     * Object's icon URL.
     */
    private String iconUrl;

    /**
     * Main constructor.
     */
    public AStoreData(String name, String iconUrl) {
        // basic information
        setName(name);
        // Both setters ignore null, so a null argument leaves that field unchanged.
        setIconUrl(iconUrl);
    }

    /**
     * Only keys that are present get applied. A null value under a present key is dropped by the
     * setter. Any non-null value must be a String for the cast.
     */
    @Override
    public void fromJson(JSONObject externalJson) {
        if (externalJson.containsKey("name")) {
            setName((String) externalJson.get("name"));
        }
        if (externalJson.containsKey("iconUrl")) {
            setIconUrl((String) externalJson.get("iconUrl"));
        }
    }

    /**
     * Get URL of the icon.
     *
     * @return URL of image
     */
    @SuppressWarnings("unused")
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Get item's name.
     *
     * @return item's name
     */
    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    @Override
    public void reset() {
        name = "";
        iconUrl = "";
    }

    /**
     * Set icon's URL.
     *
     * @param url icon's URL
     */
    public void setIconUrl(String url) {
        // Null is ignored, so an existing value is never cleared to null here.
        if (url != null) {
            this.iconUrl = url;
        }
    }

    /**
     * Set name of current item.
     *
     * @param name name of item
     */
    public void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    /**
     * Both keys are always written.
     */
    @Override
    public JSONObject toJson() {
        final JSONObject out = new JSONObject();
        out.put("name", name);
        out.put("iconUrl", iconUrl);

        return out;
    }

    /**
     * Create object from given {@link JsonObject}.
     */
    public AStoreData(JSONObject json) {
        super(json);
    }

    /**
     * Empty constructor.
     */
    public AStoreData() {}
}
