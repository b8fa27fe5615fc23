package app.listitem

/** The name under which LayerMapBasicFragment imports ItemListAdapter2. */
typealias ListItemSpinnerAdapter = app.listitem.ItemListAdapter2
