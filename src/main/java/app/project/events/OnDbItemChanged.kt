package app.project.events

/**
 * DB item changed event.
 *
 * @param layerId ID of the layer containing the item
 * @param itemId related DB item ID
 * @param changeType type of change
 */

data class OnDbItemChanged(
    val layerId: String,
    val itemId: Long,
    val changeType: LayerItemChangeType
)
