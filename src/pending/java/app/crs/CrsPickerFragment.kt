/*
 * Shows a dialog that lists coordinate reference systems from the Room database, with a text
 * filter and a recently used section at the top. onAttach copies the request code and instance ID
 * from the arguments. createDialog2 inflates the layout, connects the filter field to applyFilter
 * and fills the list once, using either an empty filter or the word saved in the instance state.
 * Each applyFilter call rebuilds the whole item list and sets up the RecyclerView again. The views
 * are lateinit, so applyFilter and onSaveInstanceState only work after createDialog2 has run.
 */
package app.crs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.crs2.CrsUtils
import app.crs3.CrsEntity
import app.dispatch7.MapActionFunction
import androidx.room.util.performBlocking
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.parse.ValueParser
import app.veldevan.IntArrayList
import attributepanel.FieldTextWatcher
import app.ui4.AnalyticsParams
import app.common.ResourceStrings
import app.viewutils.ViewUtils
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Simple CRS picker. Request code and instance ID are read from the arguments.
 */
class CrsPickerFragment : BaseDialogFragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var filterEditText: EditText
    /**
     * Holds the last filter that was applied; it starts as null so that the first applyFilter("")
     * call is not skipped as a repeat.
     */
    private var filterWord: String? = null

    // arguments
    var requestCode: Int = -1
    var instanceId: Long = -1

    companion object {
        private const val EXTRA_S_FILTER_WORD = "EXTRA_S_FILTER_WORD"

        /**
         * Builds the set of recently used SRIDs by parsing each stored entry with ValueParser,
         * which applyFilter then checks against each CRS.
         */
        private fun loadRecentlyUsed(): IntArrayList {
            return IntArrayList(null).apply {
                for (crs in y8_2.prim.O0("KEY_A_CRS_RECENTLY_USED")) {
                    add(ValueParser.parseInt(0, crs))
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        val dBuilder = DialogBuilder(requireActivity(), true).apply {
            setTitle(R.string.coordinate_reference_system, R.drawable.ic_coordinates)
        }

        // inflate view
        val v = View.inflate(requireContext(), R.layout.crs_picker_dialog, null)
        dBuilder.customView = v
        dBuilder.wrapContent = true

        // setup search filter
        filterEditText = v.findViewById(R.id.edit_text_filter)
        filterEditText.addTextChangedListener(FieldTextWatcher {
            applyFilter(it)
        })

        // prepare recycler view
        recyclerView = v.findViewById(R.id.recycler_view)

        // update content based on parameters
        if (savedInstanceState == null) {
            applyFilter("")
        } else {
            // get recently set filter
            val word = savedInstanceState.getString(EXTRA_S_FILTER_WORD, "")
            applyFilter(word)
        }

        // return final dialog
        return dBuilder.build()
    }

    override fun usesDialogTheme(): Boolean {
        return false
    }

    fun applyFilter(filter: String) {
        val crsList: List<CrsEntity> = performBlocking(
                CrsUtils.getCrsDatabase().crsDao().database, true, false) { connection -> CrsEntity.loadAll(connection) }

        // check refresh
        if (filter == filterWord) {
            return
        }
        filterWord = filter

        // build list of items
        val itemsCrs = mutableListOf<ListItemParams>()
        val itemsRecently = arrayListOf<ListItemParams>()
        val recentlyUsed = loadRecentlyUsed()

        // fill with data
        val fw = filter.lowercase()
        for (index in crsList.indices) {
            val crs = crsList[index]

            // check filter
            if (fw.isNotEmpty() &&
                    !crs.authSrid.toString().contains(fw) &&
                    !ViewUtils.containsText(crs.title.orEmpty(), fw, false)) {
                continue
            }

            // The ID is the index in the full CRS list, not the position in the filtered list.
            val lip = ListItemParams(index).apply {
                tag = crs
            }
            // The same item object goes into both lists, so a recently used CRS appears twice:
            // once in the recently used section and once in the full list.
            itemsCrs.add(lip)
            if (recentlyUsed.contains(crs.srid)) {
                itemsRecently.add(lip)
            }
        }

        // sort recently used
        if (itemsRecently.size > 1) {
            itemsRecently.sortBy { (it.tag as CrsEntity).title }
        }

        // insert header and recently used
        itemsCrs.add(0, ViewUtils.headerItem(ResourceStrings.getString(R.string.coordinate_reference_system)))
        if (itemsRecently.size > 0) {
            itemsCrs.addAll(0, itemsRecently)
            itemsCrs.add(0, ViewUtils.headerItem(ResourceStrings.getString(R.string.recently_used)))
        }

        // build list of items
        RecyclerViewBuilder(requireActivity()) {
            setItems(itemsCrs, this@CrsPickerFragment)
        }.configureRecyclerView(recyclerView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each argument falls back to -1 when it or the whole arguments bundle is missing.
        requestCode = arguments?.getInt("requestCode", requestCode) ?: requestCode
        instanceId = arguments?.getLong("instanceId", instanceId) ?: instanceId
    }

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "CRS picker", "CrsPickerFragment", null, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current field text, which createDialog2 reads back under the same key.
        outState.putString(EXTRA_S_FILTER_WORD, filterEditText.text.toString())
    }
}
