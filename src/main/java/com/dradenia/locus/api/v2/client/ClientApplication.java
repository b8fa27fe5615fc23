package com.dradenia.locus.api.v2.client;

import app.json2.JsonModel;

import net.minidev.json.JSONObject;

/**
 * Application identity exchanged as JSON: version type and code, signature hash and package CRC.
 */
public class ClientApplication extends JsonModel {

    private long crc;
    private int signatureHash;
    private int versionCode;
    private int versionType;

    /**
     * Create basic set of variables.
     * @param versionType type of application.
     * @param versionCode current code of application.
     * @param signatureHash hash code of signature.
     * @param crc CRC sum of package.
     */
    public ClientApplication(int versionType, int versionCode,
                    int signatureHash, long crc) {
        this.versionType = versionType;
        this.versionCode = versionCode;
        this.signatureHash = signatureHash;
        this.crc = crc;
    }

    /**
     * Basic constructor.
     */
    public ClientApplication() {

    }

    /**
     * Constructor from JSON.
     * @param json JSON object that contains parameters.
     */
    public ClientApplication(JSONObject json) {
        super(json);
    }

    @Override
    public void fromJson(JSONObject json) {

        // Each key is optional. A missing key leaves the current value, so the result depends on
        // what the field held before.
        if (json.containsKey("versionType")) {
            versionType = json.getAsNumber("versionType").intValue();
        }

        if (json.containsKey("versionCode")) {
            versionCode = json.getAsNumber("versionCode").intValue();
        }

        if (json.containsKey("signatureHash")) {
            signatureHash = json.getAsNumber("signatureHash").intValue();
        }

        if (json.containsKey("crc")) {
            // crc keeps the full long. The other three values are narrowed to int by intValue.
            crc = json.getAsNumber("crc").longValue();
        }
    }

    /**
     * Return current CRC of application.
     */
    public long getCrc() {
        return crc;
    }

    /**
     * Return signature hash of application.
     */
    public int getSignatureHash() {
        return signatureHash;
    }

    /**
     * Return version code of application.
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Get version type of application.
     */
    public int getVersionType() {
        return versionType;
    }

    @Override
    public void reset() {
        // -1 marks the int fields as unset, while crc uses 0 instead.
        versionType = -1;
        versionCode = -1;
        signatureHash = -1;
        crc = 0;
    }

    /**
     * Set CRC for current application
     */
    public ClientApplication setCrc(long crc) {
        this.crc = crc;
        return this;
    }

    /**
     * Set signature hash for current application.
     */
    public ClientApplication setSignatureHash(int signatureHash) {
        this.signatureHash = signatureHash;
        return this;
    }

    /**
     * Set version code of current application.
     */
    public ClientApplication setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /**
     * Set version type of current application.
     */
    public ClientApplication setVersionType(int versionType) {
        this.versionType = versionType;
        return this;
    }

    /**
     * Return JSON object.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // These keys must match those read in fromJson, or values are lost on a round trip.
        json.put("versionType", versionType);
        json.put("versionCode", versionCode);
        json.put("signatureHash", signatureHash);
        json.put("crc", crc);
        return json;
    }
}
