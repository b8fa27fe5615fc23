package app.functions2

/**
 * The name under which app.backup.ScreenContent kind 3 builds the "create" button's action of the
 * grid-in-polygon screen, GridAction(fragment, 1): FormSaver, whose kinds other than 0 check the
 * name, store the bounds and start the save of the segments (the same list and selection state
 * the button's enabled check reads).
 */
typealias GridAction = FormSaver
