package app.ui.common

/** The name under which ConditionEditors imports LabelSpec. */
typealias LabelSpec = app.ui7.LabelSpec
