/*
 * Carries one store item version, with its id, name, creation time, file and a map from apk type
 * to the lowest supported apk version, and converts it to and from JSON. The map is the core of
 * the class: isVersionValid looks up an apk type in it and compares the caller's version against
 * the stored minimum. Setters for object fields ignore null, so a field keeps its previous value
 * instead of becoming null. fromJson adds entries to the existing map rather than replacing it, so
 * the map must already exist, as created by reset or the full constructor.
 */
package com.dradenia.locus.api.v2.server.data;

import java.util.HashMap;
import java.util.Map;

import net.minidev.json.JSONObject;
import app.json2.JsonModel;

public class StoreItemVersion extends JsonModel {

    private long versionId;

    private String versionName;

    /**
     * Key is an apk type and value is the lowest apk version of that type that this item version
     * supports.
     */
    private Map<Integer, Integer> supportedApkTypes;

    private StoreItemFile storeItemFile;

    private long created;

    public StoreItemVersion() {
    }

    public StoreItemVersion(final JSONObject json) {
        super(json);
    }

    /**
     * Stores the given map and file objects as passed, so later changes the caller makes to them
     * are seen here.
     */
    public StoreItemVersion(
            final long versionId,
            final String versionName,
            final Map<Integer, Integer> supportedApkTypes,
            final StoreItemFile storeItemFile,
            final long created) {
        this.versionId = versionId;
        this.versionName = versionName;
        this.supportedApkTypes = supportedApkTypes;
        this.storeItemFile = storeItemFile;
        this.created = created;
    }

    @Override
    public void fromJson(final JSONObject json) {
        versionId = json.getAsNumber("versionId").longValue();
        // Goes through the setter, so a missing or null name leaves the current name in place.
        setVersionName((String) json.get("versionName"));
        // The cast is unchecked: keys and values are parsed from their string forms below, so keys
        // arriving as strings still work.
        final Map<Integer, Integer> map = (Map<Integer, Integer>) json.get("supportedApkTypes");
        for (final Object key : map.keySet()) {
            // For example, an entry "3": 120 is stored as type 3 mapped to minimum 120, and a
            // non-numeric key throws NumberFormatException.
            final int mapKey = Integer.parseInt(String.valueOf(key));
            final int mapVal = Integer.parseInt(String.valueOf(map.get(key)));
            // Merges into the current map, so entries already present and not in the JSON are
            // kept.
            supportedApkTypes.put(mapKey, mapVal);
        }
        // The nested file object is built through its own JSON constructor.
        storeItemFile = new StoreItemFile((JSONObject) json.get("storeItemFile"));
        created = json.getAsNumber("created").longValue();
    }

    public long getCreated() {
        return created;
    }

    public StoreItemFile getStoreItemFile() {
        return storeItemFile;
    }

    public Map<Integer, Integer> getSupportedApkTypes() {
        return supportedApkTypes;
    }

    public long getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Checks whether passed apk type and version are supported by this store item version.
     *
     * @param apkType
     *         Type of specific apk, to which you want check version.
     * @param apkVersion
     *         Version of apk, which is relevant for value provided in apkType param.
     *
     * @return True if passed type and version are valid, otherwise false.
     */
    public boolean isVersionValid(final int apkType, final int apkVersion) {
        // For example, with the map {1: 500}, type 1 with version 510 gives true, type 1 with
        // version 499 gives false, and type 2 gives false because it has no entry.
        final Integer validVersion = supportedApkTypes.get(apkType);
        if (validVersion == null) {
            // No range for passed apk type.
            return false;
        }

        // Check if passed version is higher or equals to the value corresponding to the apk type.
        return apkVersion >= validVersion;
    }

    @Override
    public void reset() {
        // -1 is the id of a version not yet filled in, and the name, map and file get empty values
        // rather than null.
        versionId = -1L;
        versionName = "";
        supportedApkTypes = new HashMap<Integer, Integer>();
        storeItemFile = new StoreItemFile();
        created = 0L;
    }

    public void setCreated(final long created) {
        this.created = created;
    }

    public void setStoreItemFile(final StoreItemFile storeItemFile) {
        if (storeItemFile != null) {
            this.storeItemFile = storeItemFile;
        }
    }

    public void setSupportedApkTypes(final Map<Integer, Integer> supportedApkTypes) {
        if (supportedApkTypes != null) {
            this.supportedApkTypes = supportedApkTypes;
        }
    }

    public void setVersionId(final long versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(final String versionName) {
        if (versionName != null) {
            this.versionName = versionName;
        }
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        json.put("versionId", versionId);
        json.put("versionName", versionName);
        // The map is put as is, so its keys are written as JSON object keys, which fromJson parses
        // back into ints.
        json.put("supportedApkTypes", supportedApkTypes);
        json.put("storeItemFile", storeItemFile.toJson());
        json.put("created", created);
        return json;
    }

    @Override
    public String toString() {
        return "StoreItemVersion [versionId=" + versionId + ", versionName=" + versionName + ", "
                + "supportedApkTypes=" + supportedApkTypes + ", storeItemFile=" + storeItemFile + ", created="
                + created + "]";
    }
}
