package com.dradenia.locus.api.v2.server.admin;

/**
 * Representation of possible storage providers.
 */
public enum StorageProvider {

    /**
     * Unknown provider.
     */
    UNKNOWN,

    /**
     * There is no numeric code here, so a constant is identified by name() or ordinal().
     * Reordering changes ordinal().
     */
    GCS,

    S3
}
