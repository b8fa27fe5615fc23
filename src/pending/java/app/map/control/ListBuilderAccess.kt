package app.map.control

import app.bluetooth.DeviceChooserFragment
import app.listitem.OnItemSelectListener
import app.listitem.RecyclerViewBuilder

/**
 * Shows items in the list: builds the builder's adapter for them in the default display mode.
 */
fun RecyclerViewBuilder.setItems(items: List<*>) {
    RecyclerViewBuilder.createAdapter(this, items, 0, null, 6)
}

/**
 * Listener of a click on an item: the builder's select listener.
 */
var RecyclerViewBuilder.onItemClick: OnItemSelectListener?
    get() = selectListener
    set(value) {
        selectListener = value
    }

/**
 * Devices found by the running scan.
 */
val DeviceChooserFragment.devices: List<Any> get() = foundDevices

/**
 * Listener of a long click on an item: the builder's long click listener.
 */
var RecyclerViewBuilder.onItemLongClick: app.listitem.OnItemLongClickListener?
    get() = longClickListener
    set(value) {
        longClickListener = value
    }
