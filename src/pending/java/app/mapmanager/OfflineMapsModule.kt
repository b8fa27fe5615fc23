/*
 * Hosts offline maps in a two-pane ZendeVoFragment: the left pane is an OfflineMapsFragment and
 * the right pane is a LocalMapDetailFragment set up from the selected child. The options menu gets
 * sort and refresh items only when mainActivity.displayMode is 1. Sort opens the left fragment's
 * sort menu with modes 2005, 2006 and 2002, the same modes OfflineMapsFragment.buildItems handles,
 * and refresh runs StartUpdating on a background thread.
 */
package app.mapmanager

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.callbacks.StartUpdating
import app.zendevo.DualAdapterChild
import app.zendevo.ZendeVoFragment
import app.zendevo.ExpandableListFragment
import app.geocache.util.LocusUtils
import app.mapdetail.LocalMapDetailFragment
import app.ui4.AnalyticsParams
import app.ui4.ViewUtils
import app.ui4.ViewUtils2
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.sources.manager.MapSourceInfo

class OfflineMapsModule : ZendeVoFragment() {

    /**
     * Provides the list of offline maps as the left fragment.
     * @return created left fragment
     */
    override fun createLeftFragment(): ExpandableListFragment {
        return OfflineMapsFragment()
    }

    /**
     * Single maps and providers pass one file path under "path"; groups pass every path of the
     * list under "paths"; both use the inline display style, and any other type gives no right
     * pane.
     */
    override fun createRightFragment(item: DualAdapterChild): Fragment? {
        return when (LocusUtils.getMapType2(item)) {
            LocusUtils.MapType.MAP, LocusUtils.MapType.PROVIDER -> {
                val path = (item!!.extraData as MapSourceInfo).filePath
                val fragment: Fragment = LocalMapDetailFragment()
                val bundle = Bundle()
                bundle.putString("KEY_DISPLAY_STYLE", "INLINE")
                bundle.putString("path", path)
                fragment.arguments = bundle
                fragment
            }

            LocusUtils.MapType.GROUP -> {
                val paths = ArrayList<String>()
                // Each element is cast to MapSourceInfo, so a group whose list holds anything else
                // throws ClassCastException.
                for (info in item!!.extraData as List<*>) {
                    paths.add((info as MapSourceInfo).filePath)
                }
                val fragment: Fragment = LocalMapDetailFragment()
                val bundle = Bundle()
                bundle.putString("KEY_DISPLAY_STYLE", "INLINE")
                bundle.putStringArray("paths", paths.toTypedArray())
                fragment.arguments = bundle
                fragment
            }

            else -> null
        }
    }

    override fun getTabName() = "MAPS_OFFLINE"

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // menu is available only in this display mode
        if (mainActivity.displayMode != 1) {
            return
        }

        // get current left fragment
        val curFrag = getLeftFragment()
        // Assumes the left pane is a DisplayModeFragment, as the one from createLeftFragment is;
        // the !! below throws if it is null.
        val dispFrag = curFrag as DisplayModeFragment?

        // sort items
        val sortItem = menu.add(0, 1, 0, R.string.sort_by)
        // The sort icon switches to the favorites drawable while the left fragment is in mode
        // 2005.
        sortItem.icon = ViewUtils2.createSortIcon(
            mainActivity.getThemeContext()!!,
            if (dispFrag!!.getLastDisplayMode() == 2005) R.drawable.ic_favorites else R.drawable.ic_sort
        )

        sortItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // refresh items
        ViewUtils2.addMenuItemWithIcon(
            menu,
            mainActivity, 15, R.string.refresh_list, R.drawable.ic_refresh,
            showAsAction = MenuItem.SHOW_AS_ACTION_NEVER
        )
    }

    override fun getContent(): AnalyticsParams? {
        return null
    }

    /**
     * Item ids 1 and 15 match those created in onCreateOptionsMenu; any other id returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            // sort items
            1 -> {
                // get current left fragment
                val curFrag = getLeftFragment()
                // The sort menu is anchored to the view with id 1, the same number as the sort
                // item id.
                val dispFrag = curFrag as DisplayModeFragment?

                dispFrag!!.showSortMenu(
                    mainActivity.findViewById(1),
                    intArrayOf(2005, 2006, 2002)
                )
                return true
            }

            // refresh items
            15 -> {
                // The refresh is started off the main thread through runOnBgThread2.
                ViewUtils.runOnBgThread2(
                    mainActivity,
                    StartUpdating(this, 4)
                )
                return true
            }

        }

        // default parent action
        return false
    }
}
