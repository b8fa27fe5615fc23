package app.ui.theme

/** The name under which AttributeTableFragment, StyleRulesFragment import LocalAppColors. */
typealias LocalAppColors = theme.LocalAppColors
