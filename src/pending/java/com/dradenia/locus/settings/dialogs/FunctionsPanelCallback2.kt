package com.dradenia.locus.settings.dialogs

import app.actions5.TrackFilter
import app.actions5.MenuAction
import locus.ui.helpers.TrackUiHelpers

/**
 * Callback for selecting new functions for main panel.
 *
 * Creates new row for the selected item.
 *
 * @param index     index of item which should be updated
 */
class FunctionsPanelCallback2(
    val fragment: PrefFunctionsPanel.FunctionsPanelFragment,
    val index: Int
) : TrackFilter {

    /**
     * Returns true when id is already on the panel, comparing itemId widened to Long. An empty
     * panel gives false.
     */
    override fun accept(id: Long): Boolean {
        // check if we already have this ID on our list
        for (item in (fragment.factory as PrefFunctionsPanel).getPanelFunctions()) {
            if (item.itemId.toLong() == id) {
                return true
            }
        }
        return false
    }

    /**
     * Replaces the row at index in place, so index must exist in itemList. It refreshes just that
     * row, then applies the whole list.
     */
    override fun attach(item: MenuAction) {
        val tmp_items = fragment.itemList

        // create row item
        tmp_items[index] = TrackUiHelpers.run { item.buildTrackItem() }
        fragment.adapter.notifyItemChanged(index)

        // apply changes directly to master list
        fragment.applyItems(tmp_items)
    }
}
