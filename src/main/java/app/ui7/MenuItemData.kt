package app.ui7

/**
 * Item of a drop-down menu as a menu's item-data function gives it: text, leading content and
 * enabled state ([DropdownMenuItemParams]).
 */
typealias MenuItemData = DropdownMenuItemParams
