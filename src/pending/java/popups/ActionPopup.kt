package popups

/**
 * The name under which the track-recording panel's menu (app.menu.MenuActionHandler type 0) builds
 * its popup: built from the activity, the clicked view and two offsets, filled with
 * addItem(id, title, icon[, action]) and opened with show(false), as app.sheet.AttachmentsPanelBuilder
 * is (see [PopupMenuBuilder]).
 */
typealias ActionPopup = app.sheet.AttachmentsPanelBuilder
