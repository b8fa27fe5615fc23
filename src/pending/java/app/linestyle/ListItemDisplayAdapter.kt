/*
 * Adapter over ListItemParams that adjusts each bound row according to a mode fixed at
 * construction. Mode 0 sets the row's displayMode to 3, and any other mode turns multiline off.
 */
package app.linestyle

import android.content.Context
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import java.util.ArrayList

class ListItemDisplayAdapter(
    c: Context,
    itemParams: ArrayList<ListItemParams>,
    private val displayMode2: Int
) : ItemListAdapter2(c, itemParams) {

    override fun onBindItem(_item: ListItemView, itemParams: ListItemParams?) {
        when (displayMode2) {
            0 -> {
                _item.displayMode = 3
            }
            else -> {
                _item.setMultiline(false)
            }
        }
    }
}
