package app.ui7

/** The name under which the screens import LabelSpec, the styled text that they show. */
typealias t2_2 = LabelSpec
