package app.text

/** The name under which ActionLambda imports LabelSpec. */
typealias TextResource = app.ui7.LabelSpec
