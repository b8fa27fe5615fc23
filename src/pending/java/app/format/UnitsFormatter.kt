package app.format

/**
 * The name under which DismissListener (the navigation-recalculate dialog, its last kind) reads the
 * distance typed in the dialog: parseDistance(editText, unit) and distanceUnit() of
 * app.common.AppFormatter, the formatter that utils.UnitsFormatter hands its sizes on to as well.
 */
typealias UnitsFormatter = app.common.AppFormatter
