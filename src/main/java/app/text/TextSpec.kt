package app.text

/** The name under which StoreMenuFragment imports LabelSpec. */
typealias TextSpec = app.ui7.LabelSpec
