package common

/**
 * The name under which the guidance panel's menu (MacGuidancePanel.updatePanel) builds its popup:
 * built from the host activity and the clicked view, filled with addItem(id, title, icon, action)
 * under those parameter names and opened with show(), as app.sheet.AttachmentsPanelBuilder is.
 */
typealias ItemMenu = app.sheet.AttachmentsPanelBuilder
