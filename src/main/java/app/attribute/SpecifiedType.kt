package app.attribute

/**
 * The date-only attribute's default under the name ToleranceStatusMapper (kind 21) casts to: the
 * attribute editor's defaultDateOnlyState flow passes a default on only while it is NOT_SPECIFIED.
 */
typealias SpecifiedType = attribute.DateOnlyDefault
