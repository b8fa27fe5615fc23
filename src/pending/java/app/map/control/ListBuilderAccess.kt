package app.map.control

import app.listitem.RecyclerViewBuilder

/**
 * Shows items in the list: builds the builder's adapter for them in the given display mode
 * (1, the default display mode, unless the caller names another).
 */
fun RecyclerViewBuilder.setItems(items: List<*>, displayMode: Int = 1) {
    RecyclerViewBuilder.createAdapter(this, items, displayMode, null, 4)
}
