package app.functions

/**
 * A function of four arguments: ItemRowContent, the lazy-list row renderer, takes the item scope,
 * the row index, the composer and the change flags.
 */
typealias Action4 = (Any?, Any?, Any?, Any?) -> Any?
