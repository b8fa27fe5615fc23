package listeners

/**
 * The name under which app.ActionDispatcher kind 17 sets the item click of the selected map items'
 * list, NavHelper(fragment, 14): app.locus.handlers.TaggedDispatcher, the OnItemSelectListener built
 * from a target and a kind whose onItemSelect reads its target as MapItemsSelectedFragment, tells the
 * fragment's adapter listener of the picked GeoData, unselects the others and sorts by distance.
 */
typealias NavHelper = app.locus.handlers.TaggedDispatcher
