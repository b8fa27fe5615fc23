package app.attr.editor;

/**
 * Mode in which a GIS layer file is opened.
 */
public enum LayerDbOpenMode {

    /**
     * Display existing content.
     */
    DISPLAY,

    /**
     * Create new empty layer.
     */
    NEW_EMPTY,

    /**
     * Import file as a new layer.
     */
    NEW_IMPORT
}
