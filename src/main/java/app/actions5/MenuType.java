package app.actions5;

/**
 * Available menu types.
 */
public enum MenuType {

    /**
     * Main toolbar menu.
     */
    MENU_MAIN,

    /**
     * Main toolbar, "more" menu.
     */
    MENU_MORE,

    /**
     * Function panel toolbar menu.
     */
    FUNCTIONS_PANEL
}
