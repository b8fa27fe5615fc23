package app.map.control

import app.listitem.RecyclerViewBuilder

/**
 * Shows items in the list: builds the builder's adapter for them in the default display mode.
 */
fun RecyclerViewBuilder.setItems(items: List<*>) {
    RecyclerViewBuilder.createAdapter(this, items, 0, null, 6)
}
