package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.dashboard.DashboardChooserDialog
import app.dashboard.DashboardHelper
import app.dashboard.DashboardItemInitializer
import app.dashboard3.DashboardTab
import app.dispatch.StateHolder
import app.handler.MultiCallback
import app.ui10.ItemLongClickListener
import app.ui10.TimeEntry
import app.ui4.DragStartListener
import app.ui4.ReorderDragListener
import app.ui4.ViewUtils
import app.util5.AppUtils
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.ADashboardItemView
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.dradenia.locus.settings.DashboardSettings
import app.helper.FragmentHelper
import app.ui10.BaseActivity
import java.util.ArrayList

/**
 * Layout manager for Dashboard items.
 */
class DashboardLayoutManager(@JvmField val activity: TrackRecordingFragment, private val context: BaseActivity, private val itemHeight: Int) {

    init {
        // layout inflater of the context, result is not used
        context.getSystemService("layout_inflater") as LayoutInflater
    }

    // displayed items
    lateinit var items: ArrayList<TimeEntry>
    lateinit var container: LinearLayout
    /** Configuration **/
    private val dragEnabled = true
    private val columnCount = 2
    private val showDividers = true

    private var paddingLeft = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half)
    val paddingTop = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half)
    private var paddingRight = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half)
    val paddingBottom = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half)

    /**
     * Left padding of each row (refresh lays the rows out with it); TrackRecordingFragment sets
     * it on phones.
     */
    fun setPaddingLeft(value: Int) {
        paddingLeft = value
    }

    /**
     * Right padding of each row, as [setPaddingLeft].
     */
    fun setPaddingRight(value: Int) {
        paddingRight = value
    }

    /**
     * Parent scroller, displays columns
     */
    var scrollView: ScrollView? = null

    var currentRow: LinearLayout? = null

    /**
     * Refresh visuals.
     */
    fun refresh() {
        // The lateinit items and container may not be set until scrollView is, so refresh does
        // nothing before that.
        if (scrollView == null)
            return//not yet initialized

        container.apply {
            ViewUtils.clearChildren(this, false)
            orientation = LinearLayout.VERTICAL
            // This return leaves refresh itself because apply is inline, so updateDashboard is not
            // called for an empty list.
            if (items.isEmpty()) {
                val message = ViewUtils.createMessageView(this@DashboardLayoutManager.context, ResourceStrings.getString(R.string.nothing_here_yet))
                addView(message, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                return//set nothing at all!
            }

            //for every row, create proper layout skeleton
            var listFrom = items.indices
            var tmpItems = ArrayList<TimeEntry>()
            for (i in listFrom) {
                val item = items[i]
                // Such entries are never laid out as items. They flush the items collected so far
                // into rows before the sub header, so each group starts on a fresh row.
                if (item.timeMillis == -9223372036854775807) {
                    // header item, finish previous rows and add sub header
                    layoutRows(tmpItems)
                    AppUtils.addSubHeader(this@DashboardLayoutManager.context, item.text, this, i != 0)
                } else {
                    tmpItems.add(item)
                }
            }

            //spread the rest that does not belong to a group
            layoutRows(tmpItems)
        }

        activity.updateDashboard(true)

    }

    /**
     * Places the items of list into rows of at most columnCount. It then empties list, which the
     * caller reuses, and resets currentRow.
     */
    private fun layoutRows(list : ArrayList<TimeEntry>){
        val size = list.size
        for (i in 0 until size) {

            val item = list[i]
            val sel = item.selected
            val value = item.timeMillis

            //check whether current row is even ready for something
            val isEndingRow = sel || i < size - 1 && list[i + 1].selected

            // idx is the position in the full items list of the first entry with the same
            // timeMillis, or -1 if there is none. It becomes the view tag.
            var idx = -1
            for (j in 0 until items.size) {
                if (items[j].timeMillis == value) {
                    idx = j
                    break
                }
            }
            var row: LinearLayout? = currentRow
            if (row == null) {

                //create new
                row = LinearLayout(context)
                currentRow = row

                //add divider
                if (container.childCount > 0) {
                    // Rows are separated by a divider, except before the first row and directly
                    // after a sub header.
                    if (container.getChildAt(container.childCount - 1) !is SubHeader && showDividers) {
                        ViewUtils.addDivider(container, LinearLayout.LayoutParams.MATCH_PARENT)
                    }
                }

                row.setPadding(paddingLeft, 0, paddingRight, 0)
                container.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight)
            }

            //must check for divider
            if (row.childCount > 0 && showDividers) {

                val divider = ImageView(row.context).apply {
                    setBackgroundResource(R.drawable.var_divider_ver)
                }
                row.addView(divider, ViewGroup.LayoutParams(ScreenMetrics.dpToPx(1f).toInt(), ViewGroup.LayoutParams.MATCH_PARENT))
            }

            val layout = LinearLayout(context)

            //create new item
            val itemType = activity.getItemTypes()[value.toInt()]
            val textSizeSP = if (value.toInt() == 0) 42f else 24f

            //create new layout
            val dashboardItemView = DashboardItemBasicView(activity.act)
            DashboardHelper.setupItem(dashboardItemView, itemType, DashboardItemInitializer(textSizeSP, itemType, activity.act))

            ViewUtils.applyDefaults(dashboardItemView)

            //register
            activity.itemViews.put(itemType, dashboardItemView)

            //set identifier of the item
            dashboardItemView.tag = idx.toString()
            layout.tag = dashboardItemView.tag

            if (dragEnabled) {
                //1. detect drop on layout
                val cb = MultiCallback(this, 24)
                val inner = ReorderDragListener(cb, layout)
                layout.setOnDragListener(inner)
                //2. start drag on long click of the item
                dashboardItemView.setOnLongClickListener(DragStartListener())
            } else {
                //dragEnabled == false - long click to choose another option
                val onLongClick = ItemLongClickListener(this, item)
                dashboardItemView.setOnLongClickListener(onLongClick)
            }

            //set some default layout params?
            if (dashboardItemView.layoutParams == null) {
                layout.addView(dashboardItemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight))
            } else {
                layout.addView(dashboardItemView)
            }

            //add item to row
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            params.setMargins(0, 0, 0, 0)
            // row is never null here: it is either currentRow or the row just created.
            row!!.addView(layout, params)

            //some items are larger, adjust row height
            if (item.minHeight > 0) {

                val params2 = row.layoutParams as LinearLayout.LayoutParams
                // Row height only grows, to the largest minHeight among its items.
                if (params2.height < item.minHeight) {
                    params2.height = item.minHeight
                    row.requestLayout()
                }
            }

            //count of columns already placed in this row
            val columnsAll = if (showDividers) (row.childCount - 1) / 2 + 1 else row.childCount
            if (columnsAll < columnCount && !isEndingRow) {
                //there is still some place at this row

                if (columnCount > 2 && idx == size - 3) {
                    //at the end of the row - check whether it is better to wait for last one or break the row
                    var thisRow = idx + 1
                    //threshold elements - difference between needed items to fill this row and items at all, so fill as needed
                    val threshold = columnCount - columnsAll
                    if (size - thisRow > threshold) {
                        currentRow = null
                    }
                }

            } else {
                //all columns finished, create new one
                currentRow = null
            }
        }
        // A partly filled row is not continued by the next group, because currentRow is cleared.
        list.clear()
        currentRow = null
    }

    /**
     * Load possible items
     */
    fun reload() {
        val list = ArrayList<TimeEntry>()

        //get layout
        val prefScreen = DashboardSettings.layoutItems.value as PrefList
        val count = prefScreen.count()

        // There is one entry per configured layout item, and its timeMillis is the index i. For
        // count 5, entries 0 and 4 are selected with a 100dp minHeight. For count 1, the single
        // entry is both first and last.
        for (i in 0 until count) {
            val entry = TimeEntry(i.toLong(), "")

            //first and last items are larger and stand alone in their row
            if (i == 0 || i == count - 1) {
                entry.minHeight = ScreenMetrics.dpToPx(100f).toInt()
                entry.selected = true
            }
            list.add(entry)
        }

        items = list
        refresh()
    }

    /**
     * Show dialog to choose another item on the position.
     */
    fun showChooseItemDialog(view : View, item : TimeEntry) {

        //find out which item to show
        if (view !is ADashboardItemView<*>) {
            return
        }

        val itemType = view.itemType
        // clickIndex is -1 when itemType is not in the list, and it is passed on unchanged.
        val clickIndex = activity.getItemTypes().indexOf(itemType)

        val dialog = DashboardChooserDialog()
        val stateH = StateHolder(activity, clickIndex)
        val tab = DashboardTab.TRACK_RECORD
        dialog.apply{
            category = tab
            selectedItems = stateH
            this.itemType = itemType
        }
        FragmentHelper.showDialog(activity.act, dialog, "DIALOG_TAG_CHOOSE_ITEM")
    }
}
