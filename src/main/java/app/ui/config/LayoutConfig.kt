package app.ui.config

/** The name under which GdalImportFragment, StyleRulesFragment import LayoutConfig. */
typealias LayoutConfig = app.layout.LayoutConfig
