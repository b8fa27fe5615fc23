package app.dialogs

/** The name under which ActionLambda imports DialogBuilder. */
typealias MessageDialogBuilder = app.ui4.DialogBuilder
