/*
 * Adapter for ListItemParams lists whose bind step switches every row view to display mode 0 with
 * multiline text enabled, whatever item is bound.
 */
package com.dradenia.locus.settings.dialogs

import android.content.Context
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams

class MultilineItemAdapter(context: Context, list: ArrayList<ListItemParams>) :
    ItemListAdapter2(context, list) {

    override fun onBindItem(view: ListItemView, item: ListItemParams?) {
        view.displayMode = 0
        view.setMultiline(true)
    }
}
