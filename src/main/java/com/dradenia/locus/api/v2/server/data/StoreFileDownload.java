package com.dradenia.locus.api.v2.server.data;

import net.minidev.json.JSONObject;

import app.json2.JsonModel;

/**
 * Class to describe way, how to download file
 */
@Deprecated
public class StoreFileDownload extends JsonModel {

    /**
     * Url of file to download
     */
    private String downloadUrl;

    /**
     * Encryption key - if used
     */
    private String encryptKey;

    /**
     * Unpack file - in case it is archive
     */
    private boolean actionUnpack;

    /**
     * Delete source file - in case it is archive and should be unpacked
     */
    private boolean actionDeleteSource;

    public StoreFileDownload(final JSONObject jo) {
        super(jo);
    }

    public StoreFileDownload() {
        super();
    }

    @Override
    public void fromJson(final JSONObject jo) {
        // The setters ignore null, so a missing or null url or key keeps its previous value.
        setDownloadUrl(jo.getAsString("downloadUrl"));
        setEncryptKey(jo.getAsString("encryptKey"));
        // Both flags are cast to Boolean and unboxed, so a missing or null key throws
        // NullPointerException.
        this.actionUnpack = (Boolean) jo.get("actionUnpack");
        this.actionDeleteSource = (Boolean) jo.get("actionDeleteSource");
    }

    /**
     * @return
     *            Url of file to download
     */
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * @return
     *            Encryption key - if used
     */
    public String getEncryptKey() {
        return this.encryptKey;
    }

    /**
     * @return
     *            Delete source file - in case it is archive and should be unpacked
     */
    public boolean isActionDeleteSource() {
        return this.actionDeleteSource;
    }

    /**
     * @return
     *            Unpack file - in case it is archive
     */
    public boolean isActionUnpack() {
        return this.actionUnpack;
    }

    /**
     * Does not call super.reset(). Strings become empty and both actions become false.
     */
    @Override
    public void reset() {
        this.downloadUrl = "";
        this.encryptKey = "";
        this.actionUnpack = false;
        this.actionDeleteSource = false;
    }

    /**
     * @param actionDeleteSource
     *            Delete source file - in case it is archive and should be unpacked
     * @return this instance
     */
    public StoreFileDownload setActionDeleteSource(final boolean actionDeleteSource) {
        this.actionDeleteSource = actionDeleteSource;
        return this;
    }

    /**
     * @param actionUnpack
     *            Unpack file - in case it is archive
     * @return this instance
     */
    public StoreFileDownload setActionUnpack(final boolean actionUnpack) {
        this.actionUnpack = actionUnpack;
        return this;
    }

    /**
     * @param downloadUrl
     *            Url of file to download
     * @return this instance
     */
    public StoreFileDownload setDownloadUrl(final String downloadUrl) {
        // Null is ignored and the current url is kept. The instance is returned either way for
        // chaining.
        if (downloadUrl == null) return this;
        this.downloadUrl = downloadUrl;
        return this;
    }

    /**
     * @param encryptKey
     *            Encryption key - if used
     * @return this instance
     */
    public StoreFileDownload setEncryptKey(final String encryptKey) {
        // Null is ignored and the current key is kept.
        if (encryptKey == null) return this;
        this.encryptKey = encryptKey;
        return this;
    }

    @Override
    public JSONObject toJson() {
        // All four keys are always written, even when strings are empty, matching the four
        // unconditional reads in fromJson.
        JSONObject jo = new JSONObject();
        jo.put("downloadUrl", this.downloadUrl);
        jo.put("encryptKey", this.encryptKey);
        jo.put("actionUnpack", this.actionUnpack);
        jo.put("actionDeleteSource", this.actionDeleteSource);
        return jo;
    }
}
