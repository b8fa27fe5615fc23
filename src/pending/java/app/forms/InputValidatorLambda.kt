package app.forms

/**
 * The name under which ActionLambda checks the two fields of the offset screen
 * (OffsetQuanoMexFragment): app.range.LambdaDispatcher kind 20 tells that the distance text is not
 * a decimal number, kind 21 that the count text is not a whole number (the same dispatcher builds
 * the parallel lines' side items, kind 19).
 */
typealias InputValidatorLambda = app.range.LambdaDispatcher
