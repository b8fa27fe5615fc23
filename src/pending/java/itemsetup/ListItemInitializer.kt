package itemsetup

/**
 * The name under which app.ActionDispatcher builds the dashboard row of a registered id that no
 * metric knows, ListItemInitializer(registeredId, 16), run on ListItemParams(registeredId):
 * app.work.MultiTask, whose (value, kind) kind 16 gives a ListItemParams the title and icon of the
 * variable or action with that id ("T:Missing!" and var_empty when neither is found).
 */
typealias ListItemInitializer = app.work.MultiTask
