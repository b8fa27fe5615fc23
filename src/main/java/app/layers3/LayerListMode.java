package app.layers3;

/**
 * Mode of layer view list.
 */
public enum LayerListMode {

    /**
     * Normal mode. Main layer list at GUI.
     */
    MAIN_LIST,

    /**
     * Drawer menu mode. Quick layer manipulation.
     */
    DRAWER_MENU
}
