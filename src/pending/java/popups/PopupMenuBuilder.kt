package popups

/**
 * The name under which the record list's item menu (MultiRoleDelegate.onMenuClick) builds its
 * popup: built from a context, the anchor view and two offsets, filled with addItem(id, title,
 * icon), answered through onItemClick and opened with show(false), as AttachmentsPanelBuilder is.
 */
typealias PopupMenuBuilder = app.sheet.AttachmentsPanelBuilder
