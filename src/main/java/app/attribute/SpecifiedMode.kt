package app.attribute

/**
 * The date attribute's default under the name ToleranceStatusMapper (kind 19) casts to: the
 * attribute editor's defaultDateState flow passes a default on only while it is NOT_SPECIFIED.
 */
typealias SpecifiedMode = attribute.DateDefault
