package app.ui7

/** The name under which AddEditToleranceFragment imports LabelSpec. */
typealias LString = app.ui7.LabelSpec
