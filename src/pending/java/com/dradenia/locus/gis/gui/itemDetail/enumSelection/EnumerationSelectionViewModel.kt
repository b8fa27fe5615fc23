/*
 * Holds a list of items decoded from saved bytes and filters it against the search query through
 * FilteredItemsFlow. On selectItem it hands the chosen value, paired with the saved attribute
 * index, to fp.write.
 */
package com.dradenia.locus.gis.gui.itemDetail.enumSelection

import o.InterruptedIOException
import o.aVr
import o.bFP
import o.bvE
import o.bvJ
import o.bvO
import o.bve
import o.bvt
import o.byU
import o.keyType
import o.setPlaceholderText
import o.setStartIconOnClickListener
import o.setWeekDayTextAppearance

class EnumerationSelectionViewModel @aVr constructor(
    private val savedStateHandle: setPlaceholderText
) : keyType() {

    /**
     * Decoded once at construction, so without an "items" entry the list stays empty and every
     * query filters to nothing.
     */
    internal val items: List<setWeekDayTextAppearance> = savedStateHandle
        .get<ByteArray>("items")
        ?.let { byU(it).write(setWeekDayTextAppearance::class.java) }
        ?: emptyList()

    val selectedItemId: bvt<String> = bvO.read(savedStateHandle.get<String>("selected_item_id") ?: "")

    val searchQuery: bvt<String> = bvO.read("")

    private val filteredItems: bvJ<List<setWeekDayTextAppearance>> =
        bve.write(
            FilteredItemsFlow(searchQuery, this),
            setStartIconOnClickListener.IconCompatParcelizer(this),
            bvE.IconCompatParcelizer.write(),
            emptyList()
        )

    fun filteredItems(): bvJ<List<setWeekDayTextAppearance>> = filteredItems

    fun selectItem(value: String) {
        val fp = bFP.read()
        // Without a saved "attribute_index", the index passed on is -1.
        val index: Int = savedStateHandle.get("attribute_index") ?: -1
        fp.write(InterruptedIOException.read(index, value))
        `MediaBrowserCompat$SearchResultReceiver`()
    }

}
