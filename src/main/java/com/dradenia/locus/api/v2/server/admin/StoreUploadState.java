package com.dradenia.locus.api.v2.server.admin;

/**
 * Representation of possible status of uploading.
 */
public enum StoreUploadState {

    /**
     * Undefined status of upload.
     */
    UNDEFINED(-1),

    /**
     * Upload has been already finished.
     */
    UPLOADED(1),

    /**
     * Upload is in progress.
     */
    UPLOADING(2)

    ;

    /**
     * Numeric identifier of current upload status.
     */
    public final int value;

    /**
     * Main constructor.
     *
     * @param value id of status
     */
    StoreUploadState(int value) {
        // value is a fixed code independent of ordinal(). UNDEFINED has ordinal 0 but value -1.
        this.value = value;
    }
}
