package layermodel

/**
 * Editing state of a project layer; stored by constant name.
 */
enum class LayerStatus {
    EDITABLE,
    READ_ONLY,
    LOCKED
}
