package projectexport

/**
 * The new-layer screen that ClickDispatcher kind 15 opens for the project under "project_id" (its
 * ProjectViewModel reads it), as ActionClickListener kind 21 does.
 */
typealias ProjectExportDialog = app.actions4.NewLayerFragment
