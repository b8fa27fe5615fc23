package app.menu

/**
 * One entry of a menu list; [action] runs when the entry is picked.
 */
class MenuEntry(val action: () -> Unit)
