/*
 * Shows online maps in the map manager, with list content from OnlineMapsListContent. Picking an
 * item opens an inline detail fragment for that item's map ID. The options menu gets a sort entry
 * and an available-maps entry only while tab 1 is current, and getContent supplies no content
 * handler.
 */
package app.mapmanager

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.fragment.app.Fragment

import com.dradenia.gis.t4gis.R

import app.helper.FragmentHelper as DialogUtils

import app.mapdetail.OnlineMapDetailFragment as MapDetailFragment

import app.mapmanager.DisplayModeFragment
import maplist.MapListContent
import maplist.MapListItem

import maps.MapDefinition

import onlinemaps.OnlineMapsListDialog

import app.kml2.ContentHandler
import app.ui4.addMenuItemWithIcon
import app.kml2.getIcon

class OnlineMapsFragment : DisplayModeFragment() {

    override fun createListContent(): MapListContent {
        return OnlineMapsListContent()
    }

    override fun getContent(): ContentHandler? {
        return null
    }

    override fun createDetailFragment(item: MapListItem<*>): Fragment? {
        // get map ID
        val data = item.data as MapDefinition
        val mapId = data.mapId

        // create map detail fragment
        val fragment = MapDetailFragment()
        fragment.arguments = Bundle().apply {
            putString("KEY_DISPLAY_STYLE", "INLINE")
            putInt("mapId", mapId)
        }
        return fragment
    }

    override fun getScreenId(): String {
        return "ONLINE_2"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // only for selected tab
        if (managerActivity.currentTab != 1) {
            return
        }

        // init sort menu
        val mComp = getListContent() as SortableListContent
        menu.add(0, 1002, 0, R.string.sort_by).also {
            // The icon reflects the current display mode: ic_favorites when the mode is 2005, and
            // ic_sort for any other mode such as 2001.
            it.icon = managerActivity.getUiContext().getIcon(if (mComp.getDisplayMode() != 2005) {
                R.drawable.ic_sort
            } else {
                R.drawable.ic_favorites
            })
            it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        // init map list menu
        menu.addMenuItemWithIcon(
                activity = managerActivity,
                id = 1003,
                title = R.string.available_maps,
                iconRes = R.drawable.ic_map,
                0
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // The sort item opens the display-mode menu anchored at the view with ID 1002,
            // offering only modes 2005, 2001, 2003 and 2004.
            1002 -> {
                (getListContent() as SortableListContent).showDisplayModeMenu(
                        view = managerActivity.findViewById(1002),
                        allow = intArrayOf(2005, 2001, 2003, 2004)
                )
                true
            }

            1003 -> {
                // The available-maps item opens the online maps list dialog under its own tag.
                // Unknown IDs return false so other handlers can take them.
                val tmp = OnlineMapsListDialog()
                DialogUtils.showDialog(managerActivity, tmp, "DIALOG_TAG_ONLINE_MAPS_LIST")

                true
            }

            else -> false
        }
    }

}
