package common

/**
 * Side-panel list of a project's layers with their visibility ("proj_id" argument)
 * ([app.layers3.LayersListQuickFragment]).
 */
typealias ProjectVisibilityFragment = app.layers3.LayersListQuickFragment
