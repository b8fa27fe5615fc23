package app.attributes

/**
 * The name under which the enumeration editor's list (app.mapmanager.DispatchLambda kind 10)
 * makes the key of each (key, enumeration) row (EnumerationKeyLambda(4)): app.tasks3.IconLambdas
 * kind 4, which returns the pair's key for the row at an index; ListKeyLambda kind 11 (DispatchFunction)
 * calls it as an IconLambdas.
 */
typealias EnumerationKeyLambda = app.tasks3.IconLambdas
