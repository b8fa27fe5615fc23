package listitems

/**
 * The name under which WmsServiceSection makes the click listener of each layer row in a map's
 * details (ItemClickListener(26, fragment, layer)): app.listitem.ClickDispatcher kind 26, which
 * shows the detail page of the tapped item in the LocalMapDetailFragment, in place of the page
 * shown before it.
 */
typealias ItemClickListener = app.listitem.ClickDispatcher
