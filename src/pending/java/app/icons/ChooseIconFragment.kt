package app.icons

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listitem.ItemListAdapter2
import app.listitem.ListItemParams
import com.dradenia.android.library.androidCore.settings.values.PrefInteger

/**
 * Dialog that lets the user pick an icon: a spinner with the icon sets of [groups], the button that
 * the shown set may use (IconSet.applyToButton) and the grid of the set's icons. A tapped icon goes
 * through ActionDispatcher kind 26: [listener] receives it, the recently used list kept under the
 * key of [iconPackPref] is updated, and the dialog closes. The index of the shown set is stored in
 * [iconPackPref] (IconSetSpinnerListener) and selected again when the dialog next opens.
 */
class ChooseIconFragment : DialogFragment() {

    /** Groups whose icon sets the spinner offers, in this order. */
    var groups: Array<IconGroup> = arrayOf(IconGroup.CORE_POINTS, IconGroup.GARMIN)

    /** Index of the icon set shown last; its key also names the recently used icons. */
    lateinit var iconPackPref: PrefInteger

    /** Receives the picked icon. */
    lateinit var listener: IconSelectionListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val sets = ArrayList<ListItemParams>()
        for (group in groups) {
            when (group) {
                IconGroup.CORE_POINTS -> {
                    sets.add(setItem(sets.size, "POI", BuiltInIconSetProvider.POI))
                    sets.add(setItem(sets.size, "Activities", BuiltInIconSetProvider.ACTIVITIES))
                }
                IconGroup.GARMIN -> sets.add(setItem(sets.size, "Garmin", BuiltInIconSetProvider.GARMIN))
                // the track icons and the user's own icons come in no built-in set
                else -> {}
            }
        }

        val spinner = Spinner(context)
        val button = ImageButton(context)
        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        header.addView(spinner, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val recycler = RecyclerView(context)
        recycler.layoutManager = GridLayoutManager(context, 5)

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(recycler, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        spinner.adapter = ItemListAdapter2(context, sets)
        // the listener shows the set's icons and stores the index, also for the first selection
        spinner.onItemSelectedListener = IconSetSpinnerListener(button, this, sets, recycler)
        val last = iconPackPref.getValue()
        if (last in sets.indices) {
            spinner.setSelection(last)
        }

        return AlertDialog.Builder(context)
            .setView(root)
            .create()
    }

    private fun setItem(index: Int, title: String, set: IconSet): ListItemParams {
        val item = ListItemParams(index.toLong())
        item.title = title
        item.tag = set
        return item
    }
}
