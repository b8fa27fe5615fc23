package menu

/**
 * Menu entry that runs [onClick] when it is clicked.
 */
class ActionMenuItem(val onClick: () -> Unit) : MenuItem()
