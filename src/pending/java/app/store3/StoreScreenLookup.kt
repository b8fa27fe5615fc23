package app.store3

import app.store.ui.StoreScreenState

/**
 * The kept screen state whose id (its request URL, the fragment's "viewId" argument) is
 * [viewId], or null when the view model no longer holds it.
 */
fun StoreItemViewModel.getScreenState(viewId: String): StoreScreenState? =
    contentList.firstOrNull { it.sortOrder == viewId }

/**
 * The screen state that the main store fragment shows: the store menu kept as a cache by the first
 * load, or null when it is not loaded.
 */
val StoreItemViewModel.storeScreenState: StoreScreenState?
    get() = cachedItem
