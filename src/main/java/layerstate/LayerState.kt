package layerstate

/**
 * State of the map layers of one map content; a new content starts with an empty one.
 */
class LayerState
