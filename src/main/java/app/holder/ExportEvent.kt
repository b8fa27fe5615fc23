package app.holder

/**
 * Event bus request to a screen, told apart by [code] (101: pick a sketch background); the
 * attachments panel posts it (as events.MenuItemSelectedEvent) with the id of an add-menu item it
 * does not handle itself.
 */
class ExportEvent(@JvmField val code: Long)
