package app.listkeys

/**
 * The name under which the map manager's lists (app.mapmanager.DispatchLambda kinds 2, 8 and 10)
 * give LazyListScope.items the key of each row (ListKeyLambda(kind, keyFunction, list)):
 * app.adapter.DispatchFunction kinds 1, 9 and 11, which take the list item at the given index and
 * return the key that keyFunction makes of it (kind 1: of the item, as WorkSpecQuery kind 13 gives
 * a location source's id; kinds 9 and 11: of the index and the item, as IconLambdas kind 4 gives an
 * enumeration's key).
 */
typealias ListKeyLambda = app.adapter.DispatchFunction
