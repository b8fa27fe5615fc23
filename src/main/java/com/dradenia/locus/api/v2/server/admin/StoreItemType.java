package com.dradenia.locus.api.v2.server.admin;

/**
 * Representation of possible values for item type.
 */
public enum StoreItemType {

    /**
     * Undefined item type.
     */
    UNDEFINED(-1),

    /**
     * Unit with file.
     */
    UNIT_WITH_FILE(1),

    /**
     * Item type tile.
     */
    TILE(2),

    /**
     * Information element.
     */
    INFO(3),

    /**
     * Subscription.
     */
    SUBSCRIPTION(4),

    /**
     * Unit without file.
     */
    UNIT_WITHOUT_FILE(5),

    ;

    /**
     * Numeric id of current type.
     */
    public final int value;

    /**
     * Main constructor.
     */
    StoreItemType(int value) {
        // value is the stored code. ordinal() differs from it, for example UNDEFINED has ordinal 0
        // but value -1.
        this.value = value;
    }
}
