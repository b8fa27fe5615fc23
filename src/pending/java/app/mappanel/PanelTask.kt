package app.mappanel

/**
 * The name under which MapDownloadCallback queues an action on the map page of the map download
 * selection: app.locus.dispatch.ActionRunner kind 12, which runs the fragment's map action 19 on
 * the content of the activity's bottom-left panel.
 */
typealias PanelTask = app.locus.dispatch.ActionRunner
