package app.ui7

/**
 * The styled text value of the UI kit under the name that screens use for it.
 */
typealias StyledText = LabelSpec
