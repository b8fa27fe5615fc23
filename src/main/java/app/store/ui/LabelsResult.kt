package app.store.ui

/** The name under which ActionClickListener, DismissListener import LabelSelection. */
typealias LabelsResult = app.store.ui.LabelSelection
