package events

import app.holder.ExportEvent

/**
 * Posted on the event bus when an item of the attachments panel's add menu was picked that the
 * panel does not handle itself; the event its owner screen subscribes to ([ExportEvent], the
 * picked item's id as its code).
 */
typealias MenuItemSelectedEvent = ExportEvent
