package app.ui7

/**
 * Text of a drop-down menu item: [ActionLambda] draws the text of the [DropdownMenuItemParams]
 * that its provider gives for its argument.
 */
typealias MenuItemContent = ActionLambda
