/*
 * Shows a bottom sheet that lists the map sources a user can add, grouped under section headers.
 * createContentView hosts a ComposeView whose content is showMapSourceList. That method builds a
 * flat list of ListEntry items from resource flags, MapFeatures and the licence, then hands the
 * list to ItemList. The header and row for online maps, the sections for map servers, and single
 * rows inside them appear only when their flags pass.
 */
package app.mapmanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.MapFeatures
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.services.Type
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings as Res
import bottomsheet.BottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as DialogContainer
import bottomsheet.BottomSheetController as DialogState
import licensing.License
import listentries.ListEntry
import headers.HeaderItemBuilder as SectionHeader
import lists.AppLazyColumn as ItemList
import app.tasks.SwitchLambda as MapSourceListContent
import rows.MapSourceRow
import app.ui4.AnalyticsParams as ScreenInfo
import servicetypes.ServiceTypes
import app.ui7.StyledText

class AddMapsFragment : BottomSheetFragment() {

    /**
     * Also returned by isFullHeight, so the sheet is always requested at full height.
     */
    val canGoBack = true

    override fun createContentView(inflater: LayoutInflater, bundle: Bundle?): View {
        val view = ComposeView(requireContext())
        view.setContent { showMapSourceList() }
        return view
    }

    override fun getContent(): ScreenInfo {
        return ScreenInfo(12, "Add maps", "AddMapsFragment", null, null)
    }

    @Composable
    fun showMapSourceList() {
        // A new list is built on every composition. The remember calls keep each MapSourceRow
        // instance across recompositions, keyed by its call position.
        val items = ArrayList<ListEntry>()

        // online maps
        if (Res.getBoolean(R.bool.param_maps_support_online_maps, true)) {
            // Online maps need both the resource flag and MapFeatures; if either fails, neither
            // the header nor the row is added.
            if (MapFeatures.isEnabled()) {
                items.add(
                    ListEntry(-9223372036854775807L, SectionHeader(StyledText(R.string.online), 12))
                )
                items.add(ListEntry(10L, remember { MapSourceRow(9) }))
            }
        }

        // offline maps
        items.add(
            ListEntry(-9223372036854775807L, SectionHeader(StyledText(R.string.offline), 12))
        )
        // The offline header is added in every case; only the first offline row depends on
        // MapFeatures.
        if (MapFeatures.isEnabled()) {
            items.add(ListEntry(20L, remember { MapSourceRow(10) }))
        }
        items.add(ListEntry(21L, remember { MapSourceRow(11) }))
        items.add(ListEntry(22L, remember { MapSourceRow(12) }))

        // The map-server section needs at least one of the WMS, WMTS or WFS flags, plus the key
        // lookup below cast to true.
        if (
            Res.getBoolean(R.bool.param_map_ws_support_wms, true) ||
            Res.getBoolean(R.bool.param_map_ws_support_wmts, true) ||
            Res.getBoolean(R.bool.param_map_ws_support_wfs, true)
        ) {
            // Inside this block the header text lists only the enabled service names. For example,
            // with only WMS and WFS enabled, appendName runs twice and WMTS is skipped.
            if (y8_2.prim.M0(true, "KEY_B_MAP_MANAGER_TAB_WMS_VISIBLE") as Boolean) {
                // generate generic description for map servers
                val sb = StringBuilder()
                if (Res.getBoolean(R.bool.param_map_ws_support_wms, true)) {
                    ServiceTypes.appendName(sb, Type.WMS)
                }
                if (Res.getBoolean(R.bool.param_map_ws_support_wmts, true)) {
                    ServiceTypes.appendName(sb, Type.WMTS)
                }
                if (Res.getBoolean(R.bool.param_map_ws_support_wfs, true)) {
                    ServiceTypes.appendName(sb, Type.WFS)
                }
                items.add(
                    ListEntry(-9223372036854775807L, SectionHeader(StyledText(sb.toString(), 0), 12))
                )

                // add map server sources
                if (Res.getBoolean(R.bool.param_map_ws_support_wsl, true)) {
                    // The WSL row depends only on its own flag, which is not one of the three that
                    // open this section.
                    items.add(ListEntry(30L, remember { MapSourceRow(13) }))
                }
                if (Res.getBoolean(R.bool.param_map_ws_support_wms, true)) {
                    items.add(ListEntry(31L, remember { MapSourceRow(14) }))
                }
                if (Res.getBoolean(R.bool.param_map_ws_support_wmts, true)) {
                    items.add(ListEntry(32L, remember { MapSourceRow(15) }))
                }
                // The WFS row also needs a valid licence, while the WFS name in the header above
                // does not.
                if (
                    License.getInstance().isValid() &&
                    Res.getBoolean(R.bool.param_map_ws_support_wfs, true)
                ) {
                    items.add(ListEntry(33L, remember { MapSourceRow(16) }))
                }
            }
        }

        // show list
        ItemList(content = remember(items, this) { MapSourceListContent(8, items, this) }::invoke)
    }

    override fun isFullHeight(): Boolean {
        return canGoBack
    }

    override fun setupDialog(container: DialogContainer, state: DialogState) {
        // close dialog
        dismiss()
    }
}
