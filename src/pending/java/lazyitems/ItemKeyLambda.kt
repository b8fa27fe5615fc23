package lazyitems

/**
 * The name under which app.dispatch.DispatchLambda kind 7 turns its key factory into the list's key
 * by index, ItemKeyLambda(2, keyFactory, items): app.adapter.DispatchFunction, whose kind 2 reads its
 * first value as a WorkSpecQuery (the KeyLambda) and applies it to the item at the index, as
 * ScreenCallback's KeyFunction(8, ...) does with a LambdaDispatcher.
 */
typealias ItemKeyLambda = app.adapter.DispatchFunction
