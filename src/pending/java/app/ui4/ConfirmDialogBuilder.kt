package app.ui4

/** The confirmation dialog builder under the name the track actions use. */
typealias ConfirmDialogBuilder = DialogBuilder
