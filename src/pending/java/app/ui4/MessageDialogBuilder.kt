package app.ui4

/** The name under which ActionClickListener imports DialogBuilder. */
typealias MessageDialogBuilder = app.ui4.DialogBuilder
