package app.ui.layout

/** The name under which AttributeTableFragment, ManageLicenseFragment import LayoutConfig. */
typealias LayoutConfig = app.layout.LayoutConfig
