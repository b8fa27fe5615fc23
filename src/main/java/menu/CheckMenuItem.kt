package menu

/**
 * Menu entry with a checked state. A click passes the toggled state to [onCheckedChange], which
 * returns true when it accepts the change.
 */
class CheckMenuItem(val checked: Boolean, val onCheckedChange: (Boolean) -> Boolean) : MenuItem()
