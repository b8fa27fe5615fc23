package app.store.ui;

/**
 * Store main item adapter layout type
 */
public enum StoreLayout {

    /**
     * Item is drawn as list view single row item
     */
    LIST,

    /**
     * Item is drawn as big box item
     */
    BOX_BIG,

    /**
     * Item is drawn as small box item
     */
    BOX_SMALL
}
