package recycler

/**
 * The name under which the file manager's intro page sets up its list (PageIntroFragment:
 * RecyclerViewBuilder(context, RecyclerCallbacks(24, itemList, this))): app.layout2.ScreenCallback
 * kind 24, which takes the item list and the page and, run on the RecyclerViewBuilder, adds the
 * items as cards and adds the storage-access hint when access is restricted and not granted.
 */
typealias RecyclerCallbacks = app.layout2.ScreenCallback
