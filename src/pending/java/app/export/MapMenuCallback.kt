package app.export

/**
 * The name under which OnlineMapActions.showContextMenu makes the callback of its online map
 * menu: app.export7.DispatchFunction opcode 20, which takes the actions, the map provider and the
 * dispatcher and runs the picked item (details, download, store, cache timeout, ...).
 */
typealias MapMenuCallback = app.export7.DispatchFunction
