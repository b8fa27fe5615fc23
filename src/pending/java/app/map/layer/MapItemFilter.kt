package app.map.layer

/**
 * Decides which registered map items of one map content are drawn. By default every item is drawn;
 * items hidden by their key (for example "MAP_CURRENT_LOCATION_BASIC") are left out.
 */
open class MapItemFilter {

    // keys of items that are not drawn
    private val hiddenKeys = HashSet<String>()

    /**
     * Hide the item registered under [key].
     */
    fun hide(key: String) {
        synchronized(hiddenKeys) { hiddenKeys.add(key) }
    }

    /**
     * True if [item] should be drawn.
     */
    open fun isPresent(item: MapItem): Boolean {
        return synchronized(hiddenKeys) { item.key !in hiddenKeys }
    }

    /**
     * Called after [item] was drawn with [style].
     */
    open fun onPanelChanged(item: MapItem, style: RenderStyle?) {
    }

    /**
     * True for the normal map drawing, where labels of items are drawn too.
     */
    open fun isDefaultMode(): Boolean = true
}
