package com.dradenia.locus.api.v2.server.admin;

/**
 * Representation of possible values for item's visibility.
 */
public enum StoreVisibility {

    /**
     * Undefined status of item.
     */
    UNDEFINED(-1),

    /**
     * Item is fully visible in store.
     */
    VISIBLE(1),

    /**
     * Item is visible just if it can be downloaded/restored.
     */
    ONLY_IF_AVAILABLE(2),

    /**
     * Item is completely hidden from store.
     */
    HIDDEN(3),

    /**
     * Item is considered to be archived.
     */
    ARCHIVED(4)

    ;

    /**
     * Numeric id of current status.
     */
    public final int value;

    /**
     * Default constructor.
     *
     * @param value numeric value which represent current status
     */
    StoreVisibility(int value) {
        // value and ordinal() agree from VISIBLE on but differ for UNDEFINED (-1 vs 0). Reordering
        // the constants changes ordinal() but not value.
        this.value = value;
    }
}
