/*
 * Builds the list of search types the user can choose from and turns a choice into an action. The
 * init block reads the saved "bundle" and loads the module's search items, with the external-apps
 * entry expanded by loadSearchItems. It then filters those items by the bundle's "types" array and
 * drops empty headers. handleSelection later reuses the same bundle to build search parameters.
 */
package com.dradenia.locus.features.search

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.dradenia.locus.core.R
import javax.inject.Inject

import app.AppProvider
import app.BaseViewModel
import app.IntentUtils
import app.KeyValue
import app.ObjectCache
import app.SearchItem
import app.SearchParams
import app.SearchType
import app.SearchTypeAction
import app.TextUtil
import o.forEachValue
import o.mappingCount

class SearchTypeSelectionViewModel @Inject constructor(handle: SavedStateHandle) : BaseViewModel() {

    val searchMode: KeyValue
    private val bundle: Bundle
    val items: mappingCount<List<SearchItem>>

    init {
        // The handle must hold a Bundle under "bundle" that carries an int array "types";
        // otherwise the !! calls here and in the filter throw.
        bundle = handle.get<Bundle>("bundle")!!
        searchMode = KeyValue(
                "KEY_I_SEARCH_ACTIVITY_MODE",
                AppProvider.get().searchModule().config().defaultMode())
        // compose items
        items = forEachValue.IconCompatParcelizer(loadSearchItems().filter {
            // Headers always pass this first pass. A regular item passes if its type id is listed
            // in "types", or if "types" lists the external-apps type and the item carries data,
            // which lets the injected external items through.
            if (!it.isHeader()) {
                if (bundle.getIntArray("types")!!.contains(it.typeId().toInt())) {
                    return@filter true
                }
                if (bundle.getIntArray("types")!!.contains(SearchType.EXTERNAL_APPS.id())) {
                    if (it.data() != null) {
                        return@filter true
                    }
                }
            } else {
                return@filter true
            }
            false
        }.let { filtered ->
            // keep a header only if a regular item follows it
            filtered.filterIndexed { index, s ->
                if (s.isHeader()) {
                    // A header is kept only when the next entry exists and is not a header, so
                    // [H1, A, H2, H3, B, H4] becomes [H1, A, H3, B].
                    filtered.getOrNull(index + 1)?.isHeader() == false
                } else {
                    true
                }
            }
        })
    }

    /**
     * Handle click event on specific [item].
     */
    fun handleSelection(item: SearchItem) {
        // An item whose data is an Intent launches it directly; any other item opens the search
        // with the bundle's parameters and the chosen type id.
        val action = when (val received = item.data()) {
            is Intent -> {
                SearchTypeAction.StartIntent(received)
            }
            else -> {
                val params = SearchParams(bundle)
                params.setType(item.typeId().toInt())
                SearchTypeAction.OpenSearch(params)
            }
        }
        sendAction(action)
    }

    /**
     * List of available search items, with the external apps entry replaced
     * by items registered by other applications.
     */
    private fun loadSearchItems(): List<SearchItem> {
        val list = AppProvider.get().searchModule().searchItems().toMutableList()
        // The external-apps entry is replaced in place by the items from both cache lists, keeping
        // its position; if both lists are empty, the entry simply disappears.
        if (list.any { it.typeId() == SearchType.EXTERNAL_APPS.id().toLong() }) {
            val index = list.indexOfFirst { it.typeId() == SearchType.EXTERNAL_APPS.id().toLong() }
            val itemsFromIntent = mutableListOf<SearchItem>()
            ObjectCache.shared.getList("menion.android.locus.SEARCH_LIST", arrayListOf<SearchItem>()).forEach {
                it.setDescription(TextUtil.getText(R.string.function_from_external_app))
                // Each cached item's data is cast to Intent; the two lists differ only in the flag
                // passed to prepareIntent.
                IntentUtils.prepareIntent(it.data() as Intent, false)
                itemsFromIntent.add(it)
            }
            ObjectCache.shared.getList("locus.api.android.INTENT_ITEM_SEARCH_LIST", arrayListOf<SearchItem>()).forEach {
                it.setDescription(TextUtil.getText(R.string.function_from_external_app))
                IntentUtils.prepareIntent(it.data() as Intent, true)
                itemsFromIntent.add(it)
            }
            list.removeAt(index)
            list.addAll(index, itemsFromIntent)
        }
        return list
    }
}
