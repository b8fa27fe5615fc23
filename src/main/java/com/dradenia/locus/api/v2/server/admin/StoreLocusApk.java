package com.dradenia.locus.api.v2.server.admin;

import app.json2.JsonModel;
import net.minidev.json.JSONObject;

/**
 * Representation for one Locus APK version.
 */
public class StoreLocusApk extends JsonModel {

    /**
     * Name of file.
     */
    private String fileName;

    /**
     * Id of the APK.
     */
    private String id;

    /**
     * Version code.
     */
    private int versionCode;

    /**
     * Version type.
     */
    private int versionType;

    /**
     * Version name.
     */
    private String versionName;

    /**
     * Default constructor.
     */
    public StoreLocusApk() {

    }

    /**
     * Deserialize class from given {@link JsonObject}.
     */
    @Override
    public void fromJson(JSONObject externalJson) {
        // A missing key keeps the current value. fileName goes through its setter, which ignores
        // null. id and versionName are assigned directly.
        if (externalJson.containsKey("id")) {
            id = externalJson.getAsString("id");
        }
        if (externalJson.containsKey("versionCode")) {
            versionCode = externalJson.getAsNumber("versionCode").intValue();
        }
        if (externalJson.containsKey("versionType")) {
            versionType = externalJson.getAsNumber("versionType").intValue();
        }
        if (externalJson.containsKey("versionName")) {
            versionName = externalJson.getAsString("versionName");
        }
        if (externalJson.containsKey("fileName")) {
            setFileName(externalJson.getAsString("fileName"));
        }
    }

    /**
     * Get name of file.
     *
     * @return name of file
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Get id of this APK.
     *
     * @return this item's id
     */
    public String getId() {
        return id;
    }

    /**
     * Get version code.
     *
     * @return version code
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Get version name.
     *
     * @return version name
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Get version type.
     *
     * @return version type
     */
    public int getVersionType() {
        return versionType;
    }

    /**
     * Strings default to empty and numbers to -1. toJson writes every field regardless, so -1
     * shows up in the output when a version was never set.
     */
    @Override
    public void reset() {
        id = "";
        versionCode = -1;
        versionType = -1;
        versionName = "";
        fileName = "";
    }

    /**
     * Null is ignored so the field keeps its previous value instead of becoming null. setId and
     * setVersionName follow the same rule.
     */
    public StoreLocusApk setFileName(String fileName) {
        if (fileName != null) {
            this.fileName = fileName;
        }

        return this;
    }

    public StoreLocusApk setId(String id) {
        if (id != null) {
            this.id = id;
        }

        return this;
    }

    /**
     * Set version code of this item.
     */
    public StoreLocusApk setVersionCode(int versionCode) {
        this.versionCode = versionCode;

        return this;
    }

    /**
     * Set version name of this item.
     */
    public StoreLocusApk setVersionName(String versionName) {
        if (versionName != null) {
            this.versionName = versionName;
        }

        return this;
    }

    /**
     * Set version type of this item.
     */
    public StoreLocusApk setVersionType(int versionType) {
        this.versionType = versionType;

        return this;
    }

    /**
     * All five keys are always written, so fromJson on this output sets every field.
     */
    @Override
    public JSONObject toJson() {
        final JSONObject out = new JSONObject();

        out.put("id", id);
        out.put("versionCode", versionCode);
        out.put("versionType", versionType);
        out.put("versionName", versionName);
        out.put("fileName", fileName);

        return out;
    }

    /**
     * Create object from given {@link JsonObject}.
     */
    public StoreLocusApk(JSONObject json) {
        super(json);
    }
}
