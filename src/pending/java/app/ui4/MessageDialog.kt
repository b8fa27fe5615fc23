package app.ui4

/** The message dialog builder under the name the search dialogs use. */
typealias MessageDialog = DialogBuilder
