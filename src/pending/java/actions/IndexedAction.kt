package actions

/**
 * The name under which ActionClickListener gives its "add feature" dialogs their positive button:
 * MultiHandler kind 25 opens the projects screen and kind 26 a new data layer of the active
 * project, the fixes the dialogs offer (no active project, no data layer).
 */
typealias IndexedAction = app.image.MultiHandler
