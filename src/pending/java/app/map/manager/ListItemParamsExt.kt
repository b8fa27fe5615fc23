package app.map.manager

import app.listitem.ListItemParams

/** Whether the menu item can be chosen; the same as [ListItemParams.enabled]. */
var ListItemParams.isOn: Boolean
    get() = enabled
    set(value) {
        enabled = value
    }
