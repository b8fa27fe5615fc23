package app.layers

/**
 * The layer attributes screen's actions under the name GpsSettingsScreen and attr.editor's
 * ComposeLambda use: kind 0 gives the shared layer view model, 1 the view model factory, 2 starts
 * adding an attribute.
 */
typealias LayerViewModelSupplier = LayerFragmentLambda
