package app.kml2

import app.ui7.LabelSpec

/** A text built from a string resource and its arguments, as [LabelSpec] builds it. */
typealias TextRes = LabelSpec
