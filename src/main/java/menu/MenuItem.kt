package menu

/**
 * An entry of a menu: either an [ActionMenuItem] that runs an action when clicked or a
 * [CheckMenuItem] that holds a checked state.
 */
abstract class MenuItem
