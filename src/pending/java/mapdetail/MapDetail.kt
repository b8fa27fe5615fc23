package mapdetail

/**
 * The name under which ClickDispatcher kind 26 reads the map whose detail page it shows:
 * app.map.FileMapSource, the type LocalMapDetailFragment.buildDetailView takes, and what
 * WmsServiceSection passes for each layer row of a composite map (ItemClickListener(26, fragment,
 * layer), the layer a layers.CustomMapLayer).
 */
typealias MapDetail = app.map.FileMapSource
