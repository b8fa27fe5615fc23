package components

/** The name under which LayerComposableLambda imports the app's icon sizes. */
typealias IconSize = app.ui7.IconSize
