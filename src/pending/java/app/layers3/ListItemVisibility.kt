package app.layers3

import app.listitem.ListItemParams

/**
 * Shows or hides [this] menu item in the built list; returns the same item so calls can be chained
 * after addItem.
 */
fun ListItemParams.setVisible(visible: Boolean): ListItemParams {
    this.visible = visible
    return this
}
