/*
 * Describes a stored file and converts it to and from a JSONObject. It records the storage
 * provider holding the file, its name, two sizes, an MD5 hash, a key, app variant codes,
 * client-side handling flags, a location path, a post-upload action and an upload state. fromJson
 * reads only the keys that are present. It maps the post-upload action by case-insensitive name
 * and the storage status by numeric value, falling back to a default when nothing matches. reset
 * sets the defaults: GCS, sizes of -1, empty strings, an empty list, NONE and UNDEFINED. toJson
 * writes the enums back as a name and a number, which fromJson accepts, and leaves out id when it
 * is zero and encryptKey when it is empty.
 */
package com.dradenia.locus.api.v2.server.admin;

import java.util.ArrayList;
import java.util.List;
import net.minidev.json.JSONObject;
import app.json2.JsonModel;

@SuppressWarnings("Convert2Diamond")
public class StoreAdminFile extends JsonModel {

    private long id;
    private StorageProvider objectStorageType;
    private String fileName;
    private long fileSize;
    private long fileSizeFinal;
    private String fileMD5hash;
    private String encryptKey;
    private List<Integer> appVariantCodes;
    private String clientDestination;
    private boolean clientDeleteSource;
    private boolean clientFileUnpack;
    /**
     * Serialized under the JSON key "location", not "locationPath", in both directions.
     */
    private String locationPath;
    private TrackConversion postUploadAction;
    private StoreUploadState fileStorageStatus;

    public StoreAdminFile() {
        super();
    }

    public StoreAdminFile(JSONObject obj) {
        super(obj);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void fromJson(JSONObject obj) {
        if (obj.containsKey("id")) id = obj.getAsNumber("id").longValue();
        // valueOf needs the exact constant name and throws IllegalArgumentException for any other
        // string, unlike the lenient matching used for postUploadAction below.
        if (obj.containsKey("objectStorageType")) objectStorageType = StorageProvider.valueOf(obj.getAsString("objectStorageType"));
        if (obj.containsKey("fileName")) setFileName(obj.getAsString("fileName"));
        if (obj.containsKey("fileSize")) fileSize = obj.getAsNumber("fileSize").longValue();
        if (obj.containsKey("fileSizeFinal")) fileSizeFinal = obj.getAsNumber("fileSizeFinal").longValue();
        if (obj.containsKey("fileMD5hash")) setFileMD5hash(obj.getAsString("fileMD5hash"));
        if (obj.containsKey("encryptKey")) setEncryptKey(obj.getAsString("encryptKey"));
        // The unchecked cast does not copy, so this model and the source JSONObject hold the same
        // list instance, and its element types are not checked here.
        if (obj.containsKey("appVariantCodes")) appVariantCodes = (List<Integer>) obj.get("appVariantCodes");
        if (obj.containsKey("clientDestination")) setClientDestination(obj.getAsString("clientDestination"));
        // The value is cast to Boolean and then unboxed, so it must be a JSON boolean; a string
        // such as "true" throws ClassCastException.
        if (obj.containsKey("clientDeleteSource")) clientDeleteSource = (Boolean) obj.get("clientDeleteSource");
        if (obj.containsKey("clientFileUnpack")) clientFileUnpack = (Boolean) obj.get("clientFileUnpack");
        if (obj.containsKey("location")) setLocationPath(obj.getAsString("location"));
        // The name is matched ignoring case, so "none" selects NONE. A null or unknown string
        // leaves v at NONE, so whenever the key is present the previous action is replaced.
        if (obj.containsKey("postUploadAction")) {
            String s = obj.getAsString("postUploadAction");
            TrackConversion v = TrackConversion.NONE;
            if (s != null) {
                for (TrackConversion tct :TrackConversion.values()) {
                    if (tct.name().equalsIgnoreCase(s)) {
                        v = tct;
                        break;
                    }
                }
            }
            setPostUploadAction(v);
        }
        // A linear search finds the constant whose value field equals the number. intValue
        // truncates fractional input, and when no constant matches the status becomes UNDEFINED.
        if (obj.containsKey("fileStorageStatus")) {
            int value = obj.getAsNumber("fileStorageStatus").intValue();
            StoreUploadState state= StoreUploadState.UNDEFINED;
            for (StoreUploadState s: StoreUploadState.values()) {
                if (s.value == value) {
                    state = s;
                    break;
                }
            }
            setFileStorageStatus(state);
        }

    }

    public List<Integer> getAppVariantCodes() {
        return appVariantCodes;
    }

    public String getClientDestination() {
        return clientDestination;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getFileMD5hash() {
        return fileMD5hash;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileSizeFinal() {
        return fileSizeFinal;
    }

    public StoreUploadState getFileStorageStatus() {
        return fileStorageStatus;
    }

    public long getId() {
        return id;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public StorageProvider getObjectStorageType() {
        return objectStorageType;
    }

    public TrackConversion getPostUploadAction() {
        return postUploadAction;
    }

    public boolean isClientDeleteSource() {
        return clientDeleteSource;
    }

    public boolean isClientFileUnpack() {
        return clientFileUnpack;
    }

    /**
     * Sizes start at -1 rather than 0, and toJson writes -1 unchanged. The list is a fresh empty
     * ArrayList, so getAppVariantCodes returns a list, not null, after reset.
     */
    @Override
    public void reset() {
        id = 0L;
        objectStorageType = StorageProvider.GCS;
        fileName = "";
        fileSize = -1L;
        fileSizeFinal = -1L;
        fileMD5hash = "";
        encryptKey = "";
        appVariantCodes = new ArrayList<Integer>();
        clientDestination = "";
        clientDeleteSource = false;
        clientFileUnpack = false;
        locationPath = "";
        postUploadAction = TrackConversion.NONE;
        fileStorageStatus = StoreUploadState.UNDEFINED;
    }

    /**
     * The given reference is stored as is, and null is accepted here, unlike the String and enum
     * setters.
     */
    public StoreAdminFile setAppVariantCodes(List<Integer> appVariantCodes) {
        this.appVariantCodes = appVariantCodes;
        return this;
    }

    public StoreAdminFile setClientDeleteSource(boolean clientDeleteSource) {
        this.clientDeleteSource = clientDeleteSource;
        return this;
    }

    /**
     * As with the other String setters in this class, null is ignored and the old value kept, so a
     * field set by reset stays non-null through these setters.
     */
    public StoreAdminFile setClientDestination(String clientDestination) {
        if (clientDestination != null) {
            this.clientDestination = clientDestination;
        }
        return this;
    }

    public StoreAdminFile setClientFileUnpack(boolean clientFileUnpack) {
        this.clientFileUnpack = clientFileUnpack;
        return this;
    }

    public StoreAdminFile setEncryptKey(String encryptKey) {
        if (encryptKey != null) {
            this.encryptKey = encryptKey;
        }
        return this;
    }

    public StoreAdminFile setFileMD5hash(String fileMD5hash) {
        if (fileMD5hash != null) {
            this.fileMD5hash = fileMD5hash;
        }
        return this;
    }

    public StoreAdminFile setFileName(String fileName) {
        if (fileName != null) {
            this.fileName = fileName;
        }
        return this;
    }

    public StoreAdminFile setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public StoreAdminFile setFileSizeFinal(long fileSizeFinal) {
        this.fileSizeFinal = fileSizeFinal;
        return this;
    }

    public StoreAdminFile setFileStorageStatus(StoreUploadState fileStorageStatus) {
        this.fileStorageStatus = fileStorageStatus;
        return this;
    }

    public StoreAdminFile setId(long id) {
        this.id = id;
        return this;
    }

    public StoreAdminFile setLocationPath(String locationPath) {
        if (locationPath != null) {
            this.locationPath = locationPath;
        }
        return this;
    }

    /**
     * Null is ignored, so the provider from reset or fromJson stays in place; toJson calls name()
     * on this field.
     */
    public StoreAdminFile setObjectStorageType(StorageProvider objectStorageType) {
        if (objectStorageType != null) {
            this.objectStorageType = objectStorageType;

        }
        return this;
    }

    /**
     * Null keeps the current action. fromJson never passes null because its search starts from
     * NONE.
     */
    public StoreAdminFile setPostUploadAction(TrackConversion action) {
        if (action != null) {
            postUploadAction = action;
        }
        return this;
    }

    /**
     * id is left out while it is zero, so a record that has not been given an id serializes
     * without one, and reading that JSON leaves the target's id unchanged.
     */
    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        if (id != 0) {
            obj.put("id", id);
        }

        obj.put("objectStorageType", objectStorageType.name());
        obj.put("fileName", fileName);
        obj.put("fileSize", fileSize);
        obj.put("fileSizeFinal", fileSizeFinal);

        obj.put("fileMD5hash", fileMD5hash);
        // encryptKey is written only when it is non-empty, checked by length.
        if (encryptKey.length() > 0) obj.put("encryptKey", encryptKey);

        obj.put("appVariantCodes", appVariantCodes);

        obj.put("clientDestination", clientDestination);
        obj.put("clientDeleteSource", clientDeleteSource);
        obj.put("clientFileUnpack", clientFileUnpack);

        obj.put("location", locationPath);
        // The enum name is written, which fromJson matches case-insensitively, so the action
        // survives a write and read.
        obj.put("postUploadAction", postUploadAction.name());
        // The numeric value field is written, not the name; fromJson searches by that number.
        obj.put("fileStorageStatus", fileStorageStatus.value);
        return obj;
    }

}
