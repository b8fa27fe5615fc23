package app.layers3

import app.listitem.ListItemParams
import attributepanel.MultiTypeListAdapter

/** All items of this adapter (see [MultiTypeListAdapter.items]), in the call form the layer dialogs use. */
fun MultiTypeListAdapter.getItems(): ArrayList<ListItemParams> = items
