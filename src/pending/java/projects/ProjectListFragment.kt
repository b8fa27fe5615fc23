package projects

/** The project's layer list whose add-layer button is ClickDispatcher kind 15. */
typealias ProjectListFragment = app.layers3.LayersListQuickFragment
