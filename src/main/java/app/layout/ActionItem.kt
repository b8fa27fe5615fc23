package app.layout

/** The name under which ExportFormatFragment, ExportFragment import LayoutConfig. */
typealias ActionItem = app.layout.LayoutConfig
