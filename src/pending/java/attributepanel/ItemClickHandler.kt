/*
 * Handles taps in an `AutoCompleteTextView`'s drop-down by copying the chosen item's title into
 * the text field. The constructor used fixes `mode` and `target`: an `EditTextAttributePanel` or a
 * `RemoteFileSuggester`. Both branches read a `ListItemParams` from an `ItemListAdapter2` at the
 * tapped position. If the adapter is of another type, the field is set to an empty string.
 */
package attributepanel

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import app.ui8.RemoteFileSuggester
import app.kml2.toCharSequenceDefault

class ItemClickHandler : AdapterView.OnItemClickListener {

    val mode: Int
    val target: Any

    constructor(view: AutoCompleteTextView, panel: EditTextAttributePanel) {
        this.mode = 0
        this.target = panel
    }

    internal constructor(suggester: RemoteFileSuggester) {
        this.mode = 1
        this.target = suggester
    }


    /**
     * The `position` is looked up in the edit field's own adapter, not in the `adapter` passed to
     * this method.
     */
    override fun onItemClick(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val edit: AutoCompleteTextView = (target as EditTextAttributePanel).actvEdit

                // get selected object
                val obj = (edit.adapter as? ItemListAdapter2)?.getItem(position) as ListItemParams?

                // fill edit view with value
                edit.setText(obj?.let { it.title.toCharSequenceDefault() } ?: "")
            }

            else -> {
                // The suggester branch reads its text view from `textView` but otherwise matches
                // the panel branch.
                val edit: AutoCompleteTextView = (target as RemoteFileSuggester).textView

                // get selected object
                val obj = (edit.adapter as? ItemListAdapter2)?.getItem(position) as ListItemParams?

                // fill edit view with value
                edit.setText(obj?.let { it.title.toCharSequenceDefault() } ?: "")
            }
        }
    }
}
