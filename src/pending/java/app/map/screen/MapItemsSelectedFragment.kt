/*
 * Shows a dialog listing map items, each ListItemParams tagged with its GeoData, and reorders them
 * by kind, distance or time. createDialog2 builds the recycler view first and then applies the
 * last sort kept in sortPref. Each sortItems call reorders items in place, stores the chosen code
 * and tells the adapter to redraw. Cancelling the dialog clears the focus state of every listed
 * item on the map.
 */
package app.map.screen

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import app.ActionDispatcher
import app.backup.ComposeLambda
import app.common.ResourceStrings
import app.dialog.BaseDialogFragment
import app.dialog.DialogBuilder
import app.geo4.PointHelper
import app.gis.GisUtils
import geometry.ScreenPoint
import app.map.layer.RepaintReason
import app.list.ServiceStamp
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.location2.LocationState
import app.locations.distanceTo
import app.locations.isValid
import app.map.view.MapContent
import app.coordinate.ServiceHelpers
import app.ui4.AnalyticsParams
import app.util2.AppUtils

import com.dradenia.android.library.androidCore.settings.values.PrefLong
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.Prefs

import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import locus.api.objects.geoData.Track
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Class represents screen with overview of all highlighted map items.
 */
class MapItemsSelectedFragment : BaseDialogFragment() {

    var adapter: GeoDataListener? = null

    lateinit var recyclerView: RecyclerView

    /**
     * Sort codes passed to sortItems and stored in sortPref. An unknown code leaves the order
     * untouched but is still stored.
     */
    @JvmField
    val sortDefault = 100L

    @JvmField
    val sortByDistance = 101L

    @JvmField
    val sortByTime = 102L

    /**
     * Kept between openings of the dialog; its default is sortDefault.
     */
    val sortPref: PrefLong = PrefLong("KEY_L_MAP_SCREEN_LAST_ITEMS_LIST_SORT", sortDefault)

    var selectionTracker = ScreenPoint(0)

    val items = ArrayList<ListItemParams>()

    override fun getContent(): AnalyticsParams {
        return AnalyticsParams(12, "Map items selected", "MapItemsSelectedFragment", null, null)
    }

    override fun createDialog2(savedInstanceState: Bundle?): Dialog {
        // create content
        val listResult = RecyclerViewBuilder(requireActivity(), ActionDispatcher(captured = this, kind = 17))
                .createRecyclerViewWithShadow()
        // Must be assigned before sortItems runs below, because sortItems notifies this view's
        // adapter.
        recyclerView = listResult.second as RecyclerView

        // create dialog
        val dialogBuilder = DialogBuilder(requireActivity(), true)
        dialogBuilder.contentComposable = composableLambdaInstance(1511799853, true, ComposeLambda(this, 13))
        dialogBuilder.customView = listResult.first as android.view.View
        dialogBuilder.wrapContent = true

        sortItems(sortPref.value)

        return dialogBuilder.build(dialogBuilder.size)
    }

    /**
     * Unfocuses all items except for passing GeoData.
     *
     * @param gd
     *            GeoData that must stay focused.
     */
    fun unselectOthers(gd: GeoData?) {
        // Touches every item whose tag is not the same object as gd, so passing null affects all
        // of them. A Track also has its map item's tap state cleared through the item manager; if
        // no item is found, that step is skipped.
        for (i in 0 until items.size) {
            val item = items[i]
            val gdItem = item.tag as GeoData

            if (item.tag === gd) {
                continue
            }
            // Uses the current map if there is one, otherwise the main task queue. Overlays are
            // refreshed once, after the loop.
            val r = (MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()).itemManager
            gdItem.l(2, false)
            if (gdItem is Track) {
                r.getItemById(gdItem.a)?.setTapState(false, -1, RepaintReason.UNDEFINED)
            }
        }

        // refresh map overlays
        (MapContent.currentMap ?: ServiceHelpers.getMainTaskQueue()).refreshOverlays()
    }

    /**
     * Sort items in list.
     */
    fun sortItems(sortBy: Long) {
        // sort items
        when (sortBy) {
            sortDefault -> {
                // Orders by rankItem, ascending, and the same tag object compares as equal.
                // Example: a Track (10) against a Point ranked 2 gives 8, so the track goes after
                // the point. Kotlin's sortWith is stable, so items of equal rank keep their
                // previous order.
                items.sortWith { item1, item2 ->
                    val tag1 = item1.tag
                    val tag2 = item2.tag

                    if (tag1 === tag2) {
                        return@sortWith 0
                    } else {
                        return@sortWith rankItem(tag1) - rankItem(tag2)
                    }
                }
            }

            sortByDistance -> {
                // get desired location
                val location = if (Prefs.dataSortBy.value.getIntValue() ==
                        ResourceStrings.getInteger(R.integer.VALUE_DATA_SORT_BY_FIXED_GPS)) {
                    LocationState.getBestLocation() ?: ServiceHelpers.getMainTaskQueue().mapCamera.getLocation()
                } else {
                    ServiceHelpers.getMainTaskQueue().mapCamera.getLocation()
                }

                // fill data
                items.map {
                    // get distance to valid item location
                    val itemDouble = AppUtils.getLocationFromItem(it, location)
                            ?.takeIf { itemLoc -> itemLoc.isValid() }
                            ?.let { itemLoc ->
                                location.distanceTo(itemLoc)
                            } ?: Double.MAX_VALUE

                    // Items without a valid location get Double.MAX_VALUE as their distance.
                    ServiceStamp(it, itemDouble, Long.MAX_VALUE)
                }.run {
                    // sort data
                    toMutableList().also {
                        // Sorts ascending by the stamp's scale, then rebuilds items from the
                        // stamps' providers in that order.
                        it.sortWith(compareBy { stamp -> stamp.scale })
                    }
                }.also { data ->
                    // sort items
                    items.clear()
                    data.forEach {
                        items.add(it.provider)
                    }
                }
            }

            sortByTime -> {
                // fill data
                items.map {
                    // get time of valid item location
                    val itemTime = AppUtils.getLocationFromItem(it, null)
                            ?.takeIf { itemLoc -> itemLoc.isValid() }
                            ?.let { itemLoc ->
                                itemLoc.D
                            } ?: Long.MAX_VALUE

                    // Time sort works the same way as the distance sort: Long.MAX_VALUE for items
                    // without a valid location, ordering by the stamp's timestamp.
                    ServiceStamp(it, Double.MAX_VALUE, itemTime)
                }.run {
                    // sort data
                    toMutableList().also {
                        it.sortWith(compareBy { stamp -> stamp.timestamp })
                    }
                }.also { data ->
                    // sort items
                    items.clear()
                    data.forEach {
                        items.add(it.provider)
                    }
                }
            }
        }

        // store latest sort
        sortPref.setValueChecked(sortBy)

        // refresh content
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * No GeoData is the same object as null, so cancelling unfocuses every listed item.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // in all cases unselect everything
        unselectOthers(null)
    }

    companion object {

        /**
         * Get ranking for object specifying which position object will holds.
         */
        @JvmStatic
        fun rankItem(item: Any?): Int {
            // Lower ranks sort first. Objects that are neither Track nor Point get 0, Points get
            // 1, 2, 3, 5 or 8 depending on their flag, and Tracks come last at 10.
            if (item is Track) {
                return 10
            } else if (item is Point) {
                val flag = GisUtils.getGeoDataFlag(item)
                return if (flag == 61.toByte()) {
                    8
                } else if (flag == 57.toByte()) {
                    2
                } else if (flag == 52.toByte()) {
                    // Points with flag 52 are split on whether they carry a maneuver, which puts
                    // maneuver points ahead of every other Point.
                    if (PointHelper.hasManeuver(item)) {
                        1
                    } else {
                        3
                    }
                } else {
                    5
                }
            } else {
                return 0
            }
        }
    }
}
