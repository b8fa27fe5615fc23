/*
 * Completes a background load for the store view-model by clearing the job. It then posts an error
 * state if one is given; otherwise it stores the screen as the cached item (case 0) or as the
 * search item and refreshes.
 */
package app.store3

import app.log.ResultInfo
import app.store.ui.StoreScreenMode
import app.store.ui.StoreScreenState

internal fun StoreItemViewModel.refreshStateCoroutine(
    resumeCase: Int,
    errorResult: ResultInfo?,
    searchItem: StoreScreenState?,
) {
    loadJob = null
    if (errorResult != null) {
        postState(NegativeState(errorResult))
    } else {
        when (resumeCase) {
            0 -> {
                cachedItem = searchItem
            }
            else -> {
                if (searchItem != null) {
                    searchItem.screenMode = StoreScreenMode.SEARCH
                    this.searchItem = searchItem
                }
            }
        }
        refreshState()
    }
}
