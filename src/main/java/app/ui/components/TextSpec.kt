package app.ui.components

/** The name under which OffsetQuanoMexFragment imports LabelSpec. */
typealias TextSpec = app.ui7.LabelSpec
