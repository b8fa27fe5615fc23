/*
 * Models one version of a store item and converts it to and from a JSONObject. A version carries a
 * name, a numeric code, files, a supported-APK map, attachments, item flags and custom params.
 * fromJson reads only the keys that are present and merges "supportedApk" entries into the map
 * that reset creates, so reset must run before fromJson. Item flags are held as IntPair values and
 * translated to and from JSON by name lookups in itemFlagsFromJSON and itemFlagsToJSON. toJson
 * leaves out id when it is zero, file when it is null, and files and storeItemFlags when they are
 * empty.
 */
package com.dradenia.locus.api.v2.server.admin;

import app.json2.JsonModel;

import app.ui.Utils;

import app.download.DownloadStateUtils;

import com.dradenia.locus.api.v2.server.data.IntPair;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoreAdminItemVersion extends JsonModel {

    private long id;
    private String name;
    private int code;
    @Deprecated
    private StoreAdminFile storeAdminFile;
    private List<StoreAdminFile> storeAdminFiles;
    /**
     * Integer keys mapped to integer values, both parsed from the "supportedApk" JSON object.
     */
    private Map<Integer, Integer> supportedApks;
    private boolean actionSetActive;
    private List<StoreAdminAttachment> storeAdminAttachments;
    protected Set<IntPair> storeItemFlags;
    private JSONObject customParams;

    @SuppressWarnings("unused")
    public StoreAdminItemVersion() {}

    public StoreAdminItemVersion(JSONObject json) {
        super(json);
    }

    public void addStoreItemFlag(IntPair flag) {
        if (flag != null) {
            storeItemFlags.add(flag);
        }
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json.containsKey("id")) {
            id = json.getAsNumber("id").longValue();
        }
        if (json.containsKey("name")) {
            name = json.getAsString("name");
        }
        if (json.containsKey("code")) {
            code = json.getAsNumber("code").intValue();
        }
        if (json.containsKey("file")) {
            storeAdminFile = new StoreAdminFile((JSONObject) json.get("file"));
        }
        if (json.containsKey("files")) {
            storeAdminFiles = (List<StoreAdminFile>) JsonModel.fromJsonArray(StoreAdminFile.class, (JSONArray) json.get("files"));
        }
        if (json.containsKey("supportedApk")) {
            // Keys and values pass through String.valueOf and Integer.parseInt, so {"21": "5"} and
            // {"21": 5} both give 21 -> 5, and a non-numeric entry throws NumberFormatException.
            // Entries are put into the current map rather than replacing it.
            Map<Object, Object> supportedApks = (Map<Object, Object>) json.get("supportedApk");
            for (Object key : supportedApks.keySet()) {
                this.supportedApks.put(Integer.parseInt(String.valueOf(key)), Integer.parseInt(String.valueOf(supportedApks.get(key))));
            }
        }
        if (json.containsKey("setActive")) {
            // The cast needs a JSON boolean, and any other type throws ClassCastException.
            actionSetActive = (boolean) json.get("setActive");
        }
        if (json.containsKey("attachments")) {
            setStoreAdminAttachments((List) JsonModel.fromJsonArray(StoreAdminAttachment.class, (JSONArray) json.get("attachments")));
        }
        if (json.containsKey("storeItemFlags")) {
            // The flag object is turned into a new set, which replaces the current flags.
            setStoreItemFlags(itemFlagsFromJSON((JSONObject) json.get("storeItemFlags")));
        }
        if (json.containsKey("customParams")) {
            setCustomParams((JSONObject) json.get("customParams"));
        }
    }

    public int getCode() {
        return code;
    }

    public JSONObject getCustomParams() {
        return customParams;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StoreAdminAttachment> getStoreAdminAttachments() {
        return storeAdminAttachments;
    }

    public StoreAdminFile getStoreAdminFile() {
        return storeAdminFile;
    }

    public List<StoreAdminFile> getStoreAdminFiles() {
        return storeAdminFiles;
    }

    public Set<IntPair> getStoreItemFlags() {
        return storeItemFlags;
    }

    public Map<Integer, Integer> getSupportedApks() {
        return supportedApks;
    }

    public boolean isActionSetActive() {
        return actionSetActive;
    }

    /**
     * Builds a new set with one IntPair per key. first is the entry of
     * DownloadStateUtils.values(4) whose Utils.transportName equals the key. second is the entry
     * of DownloadStateUtils.values(3) whose Utils.signName equals the value. In each loop the
     * first match wins.
     */
    public Set<IntPair> itemFlagsFromJSON(JSONObject json) {
        Set<IntPair> storeItemFlags = new HashSet<>();
        for (String key : (Set<String>) json.keySet()) {
            String value = json.getAsString(key);
            // names that match no constant fall back to defaults
            int transportOs = 1;
            int[] availableTransports = DownloadStateUtils.values(4);
            for (int aTransportWear : availableTransports) {
                if (Utils.transportName(aTransportWear).equals(key)) {
                    transportOs = aTransportWear;
                    break;
                }
            }
            // The value is compared with equalsIgnoreCase, while the key above has to match
            // exactly.
            int signOs = 3;
            availableTransports = DownloadStateUtils.values(3);
            for (int aSign : availableTransports) {
                if (Utils.signName(aSign).equalsIgnoreCase(value)) {
                    signOs = aSign;
                    break;
                }
            }
            storeItemFlags.add(new IntPair(transportOs, signOs));
        }
        return storeItemFlags;
    }

    public JSONObject itemFlagsToJSON() {
        JSONObject json = new JSONObject();
        // Each flag becomes one key named by Utils.transportName(first). Two flags with the same
        // first write the same key, so only the one iterated last is kept, and the HashSet's order
        // decides which one that is.
        for (IntPair storeItemFlag : storeItemFlags) {
            json.put(Utils.transportName(storeItemFlag.first), Utils.signName(storeItemFlag.second));
        }
        return json;
    }

    @Override
    public void reset() {
        id = 0;
        name = "";
        code = 0;
        storeAdminFile = null;
        storeAdminFiles = new ArrayList<>();
        supportedApks = new HashMap<>();
        actionSetActive = false;
        storeAdminAttachments = new ArrayList<>();
        customParams = new JSONObject();
        // Gives the flags a fresh empty set, which addStoreItemFlag and toJson rely on.
        storeItemFlags = new HashSet<>();
    }

    public StoreAdminItemVersion setActionSetActive(boolean actionSetActive) {
        this.actionSetActive = actionSetActive;
        return this;
    }

    public StoreAdminItemVersion setCode(int code) {
        this.code = code;
        return this;
    }

    public StoreAdminItemVersion setCustomParams(JSONObject customParams) {
        if (customParams != null) {
            this.customParams = customParams;
        }
        return this;
    }

    public StoreAdminItemVersion setId(long id) {
        this.id = id;
        return this;
    }

    public StoreAdminItemVersion setName(String name) {
        if (name != null) {
            this.name = name;
        }
        return this;
    }

    public StoreAdminItemVersion setStoreAdminAttachments(List<StoreAdminAttachment> storeAdminAttachments) {
        this.storeAdminAttachments = storeAdminAttachments;
        return this;
    }

    public StoreAdminItemVersion setStoreAdminFile(StoreAdminFile storeAdminFile) {
        this.storeAdminFile = storeAdminFile;
        return this;
    }

    public StoreAdminItemVersion setStoreAdminFiles(List<StoreAdminFile> storeAdminFiles) {
        this.storeAdminFiles = storeAdminFiles;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained. A null argument is ignored.
     */
    public void setStoreItemFlags(Set<IntPair> storeItemFlags) {
        if (storeItemFlags != null) {
            this.storeItemFlags = storeItemFlags;
        }
    }

    /**
     * Stores the given map itself, with no null check.
     */
    public StoreAdminItemVersion setSupportedApks(Map<Integer, Integer> supportedApks) {
        this.supportedApks = supportedApks;
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (id != 0) {
            json.put("id", id);
        }
        json.put("name", name);
        json.put("code", code);
        if (storeAdminFile != null) {
            json.put("file", storeAdminFile.toJson());
        }
        // The list is written only when it is non-null and non-empty, so an empty files list
        // produces no "files" key.
        if (storeAdminFiles != null && storeAdminFiles.size() > 0) {
            json.put("files", toJsonArray(storeAdminFiles));
        }
        json.put("supportedApk", supportedApks);
        json.put("setActive", actionSetActive);
        json.put("attachments", toJsonArray(storeAdminAttachments));
        // Flags are omitted when the set is empty rather than written as an empty object.
        if (storeItemFlags.size() > 0) {
            json.put("storeItemFlags", itemFlagsToJSON());
        }
        json.put("customParams", customParams);
        return json;
    }
}
