package events

/**
 * Posted on the event bus when an item of a menu was picked that its owner does not handle
 * itself; [id] is the picked item's id.
 */
class MenuItemSelectedEvent(val id: Long)
