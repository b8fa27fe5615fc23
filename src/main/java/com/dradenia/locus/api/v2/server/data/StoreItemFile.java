package com.dradenia.locus.api.v2.server.data;

import net.minidev.json.JSONObject;

import app.json2.JsonModel;

/**
 * Class represents one item file
 */
public class StoreItemFile extends JsonModel {

    /**
     * Name of file
     */
    private String fileName;

    /**
     * size of file
     */
    private long fileSize;

    /**
     * size of file after unpack (if it is compressed)
     */
    private long fileSizeFinal;

    /**
     * md5 hash of file
     */
    private String md5Hash;

    /**
     * destination of file
     */
    private String destination;

    public StoreItemFile(final JSONObject jo) {
        super(jo);
    }

    /**
     * Fields are assigned as given. A null fileName is stored here, whereas setFileName would
     * ignore it.
     */
    public StoreItemFile(final String fileName, final long fileSize, final long fileSizeFinal, final String md5Hash, final String destination) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileSizeFinal = fileSizeFinal;
        this.md5Hash = md5Hash;
        this.destination = destination;
    }

    public StoreItemFile() {
        super();
    }

    @Override
    public void fromJson(final JSONObject jo) {
        setFileName((String) jo.get("fileName"));
        // Both sizes are read unconditionally as numbers and narrowed with longValue().
        this.fileSize = jo.getAsNumber("fileSize").longValue();
        this.fileSizeFinal = jo.getAsNumber("fileSizeFinal").longValue();
        // md5Hash and destination accept null, unlike fileName.
        setMd5Hash((String) jo.get("md5Hash"));
        setDestination((String) jo.get("destination"));
    }

    /**
     * @return
     *            destination of file
     */
    public String getDestination() {
        return this.destination;
    }

    /**
     * @return
     *            Name of file
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * @return
     *            size of file
     */
    public long getFileSize() {
        return this.fileSize;
    }

    /**
     * @return
     *            size of file after unpack (if it is compressed)
     */
    public long getFileSizeFinal() {
        return this.fileSizeFinal;
    }

    /**
     * @return
     *            md5 hash of file
     */
    public String getMd5Hash() {
        return this.md5Hash;
    }

    /**
     *  @return
     *            <code>true</code> if destination points to temporary cache
     */
    public boolean isActionHandleMemoryFile() {
        // A case-insensitive substring test anywhere in destination. For example,
        // "/Data/Cache/Temp/x" gives true. destination must be non-null.
        return this.destination.toLowerCase().contains("cache/temp");
    }

    /**
     * @param prefix
     *            specific text to check against
     * @return
     *            <code>true</code> if destination string contains given text (case-insensitive)
     */
    public boolean isDestinationStartsWith(String prefix) {
        // Tests containment anywhere in destination, ignoring case, not only at its start. For
        // example, destination "maps/cache" with prefix "cache" gives true. Both values must be
        // non-null.
        return this.destination.toLowerCase().contains(prefix.toLowerCase());
    }

    @Override
    public void reset() {
        // Does not call super.reset(). Both sizes reset to -1 and the strings to empty.
        this.fileName = "";
        this.fileSize = -1;
        this.fileSizeFinal = -1;
        this.md5Hash = "";
        this.destination = "";
    }

    /**
     * @param destination
     *            destination of file
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * @param fileName
     *            Name of file
     */
    public void setFileName(String fileName) {
        if (fileName == null) return;
        this.fileName = fileName;
    }

    /**
     * @param fileSize
     *            size of file
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * @param fileSizeFinal
     *            size of file after unpack (if it is compressed)
     */
    public void setFileSizeFinal(long fileSizeFinal) {
        this.fileSizeFinal = fileSizeFinal;
    }

    /**
     * @param md5Hash
     *            md5 hash of file
     */
    public void setMd5Hash(String md5Hash) {
        this.md5Hash = md5Hash;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        jo.put("fileName", fileName);
        jo.put("fileSize", this.fileSize);
        jo.put("fileSizeFinal", this.fileSizeFinal);
        jo.put("md5Hash", this.md5Hash);
        jo.put("destination", this.destination);
        return jo;
    }

    @Override
    public String toString() {
        return "StoreItemFile [fileName=" + fileName + ", fileSize=" + fileSize + ", fileSizeFinal=" + fileSizeFinal + ", md5Hash=" + md5Hash + ", destination=" + destination + "]";
    }
}
