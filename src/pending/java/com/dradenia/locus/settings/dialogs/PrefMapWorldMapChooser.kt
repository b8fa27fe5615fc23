/*
 * Lets the user pick the map used as the world basemap at low zooms and keeps the choice as one
 * string key: a positive number is an online map id, any other value is a local map file path, and
 * the disabled entry writes the empty string. findSelectedSource turns that key back into a list
 * item for the description. WorldMapFragment lists the disabled entry, large-area local maps and
 * online maps, highlights the item matching the key, and writes the clicked item's key back before
 * calling onSelection. onChanged refreshes the world map on the main task queue when that queue
 * exists.
 */
package com.dradenia.locus.settings.dialogs

import android.os.Bundle
import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.coordinate.ServiceHelpers
import app.dialog.DialogBuilder
import app.dialog.DialogSize
import app.dialog.SidePanelDialog
import androidx.fragment.app.FragmentActivity as FragmentHost
import geo.GeoBounds
import geo.projection.GeometryUtils
import app.ui4.AnalyticsParams
import app.kml2.toCharSequenceDefault
import app.autozoom.LayerFactory
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.dispatch6.OfflineMapManager
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.parse.ValueParser
import app.notify.PreferenceDialog
import views.ViewUtils
import java.io.File

/**
 * The base value is Unit, and the real state is selectedMapKey, which readValue and writeValue
 * move under their own key string, so those two methods must use the same key.
 */
internal class PrefMapWorldMapChooser : PrefCustom(
    // main
    R.string.pref_world_map_title,
    R.string.pref_world_map_desc,

    // key definition
    "PREF_MAPS_VECTOR_WORLD_BASEMAP",

    // values handling
    Unit,
    null
) {

    /**
     * Current selected map key.
     */
    @JvmField var selectedMapKey: String = ResourceStrings.getString(R.string.param_maps_default_world_online_map)

    init {
        bindStore(y8_2.prim)
    }

    /**
     * Find currently selected source of map.
     * @return selected source of map, or <code>null</code> if no
     */
    fun findSelectedSource(): ListItemParams? {
        // Chooses the source by the key's format: a key such as "42" gives mapId 42 and is looked
        // up with OnlineManager.getMap, while any key that does not give a positive number is
        // taken as a local file path. Either branch yields null when nothing matches.
        val mapId = ValueParser.parseInt(0, selectedMapKey)
        if (mapId > 0) {
            return OnlineManager.getMap(mapId)
                ?.let { provider ->
                    ListItemParams(provider.mapId.toLong()).apply {
                        title = provider.name
                        tag = provider
                    }
                }
        } else {
            return OfflineMapManager.findMapSourceInfo(File(selectedMapKey))
                ?.let { LayerFactory.mapSourceItem(it) }
        }
    }

    override fun getDescription(): CharSequence? {
        // Shows the selected map's title, or an empty description when the key matches neither an
        // online nor a local map.
        return findSelectedSource()
            ?.let { it.title.toCharSequenceDefault() }
            ?: ""
    }

    override fun onChanged() {
        // setupWorldMap is called only once the main task queue has been created; a change made
        // earlier just stays in selectedMapKey.
        if (ServiceHelpers.isMainQueueCreated()) {
            ServiceHelpers.getMainTaskQueue().setupWorldMap()
        }
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<PrefMapWorldMapChooser> {
        return WorldMapFragment()
    }

    override fun readValue(prefDef: y8_2) {
        selectedMapKey = prefDef.M0(selectedMapKey, "KEY_S_MAPS_VECTOR_WORLD_BASEMAP") as String
    }

    override fun writeValue(prefDef: y8_2) {
        prefDef.Y0(selectedMapKey, "KEY_S_MAPS_VECTOR_WORLD_BASEMAP")
    }


    internal class WorldMapFragment : PreferenceDialog<PrefMapWorldMapChooser>() {

        override fun analyticsParams() = AnalyticsParams(
            screenClass = "PrefMapWorldMapChooser.PrefFragment",
            screenName = "World map for low zooms"
        )

        override fun createDialog3(
            savedInstanceState: Bundle?,
            caller: PrefMapWorldMapChooser
        ): SidePanelDialog {

            // build content
            val selectedKey = caller.selectedMapKey
            // Item order is fixed: the disabled entry (id 0), then a header and local maps if any
            // remain, then a header and online maps sorted by name.
            val items = ArrayList<ListItemParams>().apply {

                // disabled
                add(
                    ListItemParams(0L).apply {
                        title = ResourceStrings.getString(R.string.disabled)
                    }
                )

                // local maps, only those that cover large area
                val world =
                    GeometryUtils.toGeometry2(GeoBounds(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY))
                // Local maps are first filtered against a geometry built from infinite bounds.
                // Those with a coverage area under 1000.0 are then removed from the returned list,
                // and the header is added only if some maps are left.
                OfflineMapManager.filterMapsForArea(
                    world,
                    OfflineMapManager.getMapSources(),
                    Pair(0.7111112916177831, 400.4978794391355)
                ).also { maps ->
                    maps.removeAll { it.coverage.area < 1000.0 }
                }.takeIf {
                    it.isNotEmpty()
                }?.let {
                    this += ListItemParams.createHeader(R.string.personal_maps)
                    this += it.map { LayerFactory.mapSourceItem(it) }
                }

                // online maps
                val onlineMaps = ArrayList<OnlineMapProvider>()
                OnlineManager.collectOnlineMapProviders({ onlineMaps.add(it) }, true)
                // Names are compared case-sensitively, so "Zeta" sorts before "alpha".
                onlineMaps.sortWith { first, second -> first.name.compareTo(second.name) }
                onlineMaps
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        this += ListItemParams.createHeader(R.string.online_maps)
                        for (provider in it) {
                            val mapId = provider.mapId
                            // Each provider is looked up again by its mapId, and the item is built
                            // from the map that comes back; providers that getMap does not resolve
                            // are left out.
                            OnlineManager.getMap(mapId)
                                ?.let { map ->
                                    ListItemParams(map.mapId.toLong()).apply {
                                        title = map.name
                                        tag = map
                                    }
                                }
                                ?.let { item -> this += item }
                        }
                    }


                // update highlighter
                for (i in this) {
                    // The highlight uses the same key format that the click handler writes. An
                    // online item matches its mapId as text and a local item matches its filePath.
                    // Any item without such a tag, like the disabled entry, matches only when the
                    // key is empty.
                    val tag = i.tag
                    when {
                        tag is OnlineMapProvider -> {
                            i.highlighted = selectedKey == tag.mapId.toString()
                        }
                        tag is MapSourceInfo -> {
                            i.highlighted = selectedKey == tag.filePath
                        }
                        else -> {
                            i.highlighted = selectedKey == ""
                        }
                    }
                }
            }

            // build list
            val rv = RecyclerViewBuilder(requireContext()) {

                // submit list of items
                addItems(items)

                // store selected map
                setOnItemClick { item ->
                    caller.selectedMapKey = when (val tag = item.tag) {
                        is OnlineMapProvider -> tag.mapId.toString()
                        is MapSourceInfo -> tag.filePath
                        else -> ""
                    }
                    // selectedMapKey is set before onSelection runs, so the new key is already in
                    // place when it is called; dismiss then closes the panel.
                    onSelection()
                    dismiss()
                }
            }.createRecyclerView()

            // return dialog
            return DialogBuilder(requireContext(), true).apply {
                size = DialogSize.MIDDLE
                setTitle(R.string.pref_world_map_title, R.drawable.ic_map)
                customView = rv
                wrapContent = true
            }.run { build(size) }
        }
    }
}
