package mapsettings

/**
 * The map layer settings' actions are [MapLayerAction]'s: kind 0 takes the picked blend mode and
 * kind 1 opens the layer detail. SpinnerSelectionListener casts the blend mode action to
 * MapLayerAction, so this name stands for that class, not a wrapper around it.
 */
typealias MapSettingsCallback = MapLayerAction
