/*
 * Builds and refreshes the project's layer list and the popup menus for each layer. setContent
 * rebuilds the items list in place, one ListItemParams per project layer tagged with that layer,
 * then shows either the empty state or the list with a sorting hint. The constructor wires the
 * RecyclerView, touch handling and a permission warning, then does the first fill. Later refreshes
 * come from removals, renames and the EventBus handlers, which run on the main thread while the
 * instance is registered with the bus. LayerListMode decides whether settings open in a side panel
 * or a dialog and whether the drawer-only menu entries are offered.
 */
package app.layers3

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui10.BaseActivity
import app.common.AppContext
import app.common.ResourceStrings
import app.data.GeometryType
import app.dialog.BaseDialogFragment
import app.dialog.PresentationMode
import app.fragment.FragmentHelper
import app.getstring.GetStringResultEvent
import app.gps.OnSensorStateChanged
import app.hint.ContentHelper
import app.layers2.StyleComposables
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.RecyclerViewBuilder
import app.map.control.MapSourceAction
import app.map.layer2.ItemOverlay
import app.project.events.LayerFileDataChangedEvent
import app.project2.AccessLevel
import app.sheet.AttachmentsPanelBuilder
import app.store.note.LayerActionHandler
import app.tracks.TrackFilter
import app.ui.state.ItemTouchAttacher
import app.ui.state.OffsetApplier
import app.ui4.DialogBuilder
import app.layers3.LayerMenuAction as LayerMapAction
import app.ui4.DialogType
import app.ui7.StyledText
import app.ui8.LoadingSwitcher
import app.views.ViewUtils
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.AProjectLayer
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.LayerFileData
import com.dradenia.locus.gis.project.layers.LayerMap
import com.google.android.gms.internal.firebase_auth_api.y8_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wms.WmsProvider

abstract class LayerMenu(
    host: BaseActivity,
    project: Project,
    mode: LayerListMode,
    container: FrameLayout,
) {
    @JvmField
    val host = host
    @JvmField
    val project = project
    @JvmField
    val mode = mode

    val emptyState: LoadingSwitcher
    val hintContainer: LinearLayout
    /**
     * Cleared and refilled by every setContent call. Each entry's tag holds its AProjectLayer.
     */
    @JvmField
    val items: ArrayList<ListItemParams>
    val recyclerView: RecyclerView

    /**
     * The map layer targeted by a rename. It is set each time a map-layer menu is built and read
     * when the rename result event arrives.
     */
    var selectedMap: LayerMap? = null

    init {
        emptyState = LoadingSwitcher(R.id.linear_layout_container, container)
        hintContainer = container.findViewById(R.id.linear_layout_hint_container)
        items = ArrayList()

        // Row taps from the list builder are routed to the subclass's onLayerAction.
        recyclerView = RecyclerViewBuilder(host, ::onLayerAction).findRecyclerView(
            R.id.list_view_dnd,
            container,
        )
        // The cast requires RecyclerViewBuilder to have installed an ItemListAdapter. The touch
        // handling attached next reports to a LayerListListener bound to this menu.
        val adapter = recyclerView.adapter as ItemListAdapter
        ItemTouchAttacher.attach(recyclerView, adapter, LayerListListener(this))
        // Insets are applied to the hint area and the list only in drawer mode.
        if (mode == LayerListMode.DRAWER_MENU) {
            ViewUtils.applyInsets(hintContainer, StyleComposables(13))
            ViewUtils.applyInsets(recyclerView, StyleComposables(14))
        }

        // show hint about permission
        if (project.permission != AccessLevel.FULL) {
            // The FULL branch is never reached behind the guard above, but it keeps this when
            // expression exhaustive over AccessLevel.
            val permissionHint = when (project.permission) {
                AccessLevel.READ -> ResourceStrings.getString(R.string.permission_read_only_desc)
                AccessLevel.READ_EXPORT -> ResourceStrings.getString(R.string.permission_read_export_desc)
                AccessLevel.EXPORT -> ResourceStrings.getString(R.string.permission_export_only_desc)
                AccessLevel.FULL -> ""
            }
            // Inflating with a root attaches the hint and returns the parent, not the new view, so
            // the hint has to be found among the container's children.
            View.inflate(hintContainer.context, R.layout.view_styled_colored_hint_warning, hintContainer)

            // find the last inflated hint view
            var hintView: View? = null
            // The loop keeps the last matching child, which is the hint just appended, because
            // inflate adds it at the end.
            for (child in hintContainer.children) {
                if (child.id == R.id.colored_hint_view) {
                    hintView = child
                }
            }
            if (hintView != null) {
                val coloredHint = hintView as ColoredHintView
                // The primary text is cleared, so the warning shows only the permission
                // description.
                coloredHint.setTextPrim("")
                coloredHint.setTextSec(permissionHint)
            }
        }

        // display layers
        setContent(false)
    }

    /**
     * Drawer mode passes the class to the host's side panel. Other modes create the fragment
     * reflectively, which needs an accessible no-argument constructor and a BaseDialogFragment
     * subclass. Only the reflective instantiation errors are caught and logged.
     */
    fun showMapSettings(bundle: Bundle, fragmentClass: Class<*>) {
        try {
            if (mode == LayerListMode.DRAWER_MENU) {
                // display fragment into side panel
                host.showSidePanel(fragmentClass, bundle, true)
            } else {
                // display fragment into dialog
                val f = fragmentClass.newInstance() as BaseDialogFragment
                f.setDisplayStyle(PresentationMode.DEFAULT)
                f.arguments = bundle
                FragmentHelper.showDialog(host, f, "DIALOG_TAG_MAP_SETTINGS")
            }
        } catch (e: IllegalAccessException) {
            Logger.logE("displayMapSettings($fragmentClass, $bundle)", e)
        } catch (e: InstantiationException) {
            Logger.logE("displayMapSettings($fragmentClass, $bundle)", e)
        }
    }

    /**
     * Nothing is removed until the user confirms. The positive action removes the layer with the
     * second argument true, then rebuilds the list without storing the scroll position.
     */
    fun removeLayer(selectedLayer: AProjectLayer) {
        // prepare remove dialog
        val dbRemove = DialogBuilder(host, DialogType.REMOVE, null)
        dbRemove.setItemName(selectedLayer.title)

        // prepare remove code
        dbRemove.positiveAction = { _ ->
            // remove from project
            project.removeLayer(selectedLayer, true)

            // refresh content
            setContent(false)
        }
        dbRemove.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetStringResultEvent) {
        // Results for other request codes are ignored, and so is a null result or a rename with no
        // selectedMap.
        if (event.requestCode == REQUEST_GET_STRING_RENAME_LAYER) {
            val result = event.result
            val m = selectedMap

            if (result != null && m != null) {
                // reset title
                m.alias = result.text
                setContent(false)

                // refresh layers
                for (layer in project.layers.filterIsInstance<LayerMap>()) {
                    // Each call passes the negation of the layer's current enabled state, and the
                    // second call reads that state again. If setLayerLoaded2 changes what
                    // isEnabled reports, the pair flips each map layer and then flips it back.
                    project.setLayerLoaded2(layer, layer.isEnabled(project).not(), false)
                    project.setLayerLoaded2(layer, layer.isEnabled(project).not(), false)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LayerFileDataChangedEvent) {
        // Changed file data rebuilds the list with reinit true, so the current scroll is stored
        // before the items are refilled.
        setContent(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnSensorStateChanged) {
        // Sensor state changes also rebuild with the scroll stored first.
        setContent(true)
    }

    /**
     * With reinit true the scroll position is stored before rebuilding. With false nothing is
     * stored, but the restore step below still runs with the values last saved under the same
     * keys.
     */
    fun setContent(reinit: Boolean) {
        Logger.logD("setContent($reinit)")

        // store current scroll on list in case of update
        if (reinit) {
            // The keys read back further down are this prefix followed by "_item" and "_offset".
            val offsetApplier = OffsetApplier("KEY_BASE_LSY_")
            offsetApplier.store(recyclerView)
        }

        // fill list items
        items.clear()
        // A copy of the layer list is iterated, so changes to project.layers during fillListData
        // cannot disturb the loop.
        val layers = project.layers.toList()
        for (e in layers) {
            val layer = e as AProjectLayer
            // The argument is the row's index before it is added: 0 for the first layer, 1 for the
            // second, and so on.
            val item = ListItemParams(items.size)

            // fill main data
            layer.fillListData(project, item)

            // store element tag
            item.tag = layer

            // store item
            items.add(item)
        }

        // display appropriate section
        if (items.isEmpty()) {
            // empty state
            emptyState.postIcon(R.drawable.ill_empty, StyledText(R.string.no_layers))
        } else {
            // standard state
            emptyState.setContentVisible(false)

            // display hint
            if (hintContainer.childCount == 0) {
                // The sortable hint is added only while the container is empty, so repeated
                // rebuilds do not stack copies. When init has already added a permission warning,
                // this hint is not added.
                ContentHelper.inflateHint(
                    hintContainer,
                    ResourceStrings.getString(R.string.chv_layer_list_sortable),
                    TrackFilter(8),
                )
            }

            // The whole adapter is rebound because items was rebuilt from scratch rather than
            // edited.
            recyclerView.adapter?.notifyDataSetChanged()

            // restore stored scroll position
            val position = (y8_2.sec.M0(0, "KEY_BASE_LSY__item") as Number).toInt()
            val offset = (y8_2.sec.M0(0, "KEY_BASE_LSY__offset") as Number).toInt()
            val layoutManager = recyclerView.layoutManager
            // A stored position of 0 skips scrolling, while for example item 5 with offset -40
            // scrolls to row 5 shifted by -40 pixels. Layout managers other than
            // LinearLayoutManager are left as they are.
            if (position != 0 && layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(position, offset)
            }
        }
    }

    /**
     * Both entries are always added, and their visibility follows permissions: zoom needs read
     * access and delete needs edit access. Each entry carries a LayerFileAction with this menu,
     * the layer and its action code. With loading set, the panel's loading view is shown instead
     * of the entries.
     */
    fun showFileLayerMenu(layer: LayerFileData, view: View, loading: Boolean) {
        val mb = AttachmentsPanelBuilder(host, view, 0, 0)

        // zoom to layer
        mb.addItem(1L, R.string.zoom_to_layer, R.drawable.ic_center_to, LayerFileAction(this, layer, 0))
            .setVisible(project.permission.canRead)

        // remove
        mb.addItem(2L, R.string.delete, R.drawable.ic_delete, LayerFileAction(this, layer, 1))
            .setVisible(project.permission.canEdit)

        // and finally, display built menu
        if (loading) {
            mb.showLoading()
        } else {
            mb.show(false)
        }
    }

    /**
     * Settings entries appear only in drawer mode. For an ItemOverlay they go through
     * MapSourceAction with the overlay's source, which may be null, and a WmsProvider source adds
     * feature-info and layer-selection entries. Entries common to every mode follow, each with a
     * LayerMenuAction and a permission-based visibility. Ids 1 and 2 are reused only across
     * branches that exclude each other.
     */
    fun showMapLayerMenu(layer: LayerMap, view: View, loading: Boolean) {
        val mb = AttachmentsPanelBuilder(host, view, 0, 0)

        // settings item must be displayed only inside drawer
        if (mode == LayerListMode.DRAWER_MENU) {
            val srcLayer = layer.mapLayer

            if (srcLayer is ItemOverlay) {
                // check if valid source obtained
                val source = srcLayer.items?.source

                // settings
                mb.addItem(1L, R.string.settings, R.drawable.ic_visibility, MapSourceAction(source, srcLayer, this, 9))
                    .setVisible(layer.isEnabled(project))

                // Feature info needs the resource flag first, and then the runtime capability
                // checks that decide whether it is visible.
                if (source is WmsProvider) {
                    // info from point
                    if (ResourceStrings.getBoolean(
                            R.bool.param_layer_map_wms_allow_feature_info,
                            true
                        )
                    ) {
                        val item = mb.addItem(
                            21L,
                            R.string.wms_feature_info,
                            R.drawable.ic_wms_get_feature_info,
                            LayerActionHandler(9, source, this),
                        )
                        // Stays hidden unless capabilities exist, declare a valid GetFeatureInfo
                        // request and report the layer as queryable.
                        // isSelectable() is true when this layer or one below it was read with
                        // queryable="1" (TYPE_INFORMATION).
                        val capabilities = source.capabilities
                        item.setVisible(
                            capabilities?.request?.featureInfoRequest?.isValid() == true &&
                                source.capabilities?.layer?.isSelectable() == true
                        )
                    }

                    // layer settings
                    mb.addItem(2L, R.string.wms_layers, R.drawable.ic_wms_layers, MapSourceAction(source, srcLayer, this, 10))
                }
            } else {
                mb.addItem(1L, R.string.settings, R.drawable.ic_visibility, LayerMapAction(layer, this))
                    .setVisible(layer.isEnabled(project))
            }
        }

        // center to layer
        mb.addItem(10L, R.string.center_map, R.drawable.ic_center_to, LayerMapAction(this, layer, 2))
            .setVisible(this.project.permission.canRead)

        // rename
        selectedMap = layer
        // selectedMap was assigned just before this, when the menu was built rather than when
        // rename is picked. A later rename result therefore applies to the layer whose menu was
        // opened most recently.
        mb.addItem(12L, R.string.rename, R.drawable.ic_text, LayerMapAction(this, layer, 3))
            .setVisible(project.permission.canEdit)

        // delete
        mb.addItem(11L, R.string.remove, R.drawable.ic_delete, LayerMapAction(this, layer, 0))
            .setVisible(project.permission.canRead)

        // and finally, display built menu
        if (loading) {
            mb.showLoading()
        } else {
            mb.show(false)
        }
    }

    /**
     * None of these entries carries its own action. The LayerActionHandler set as onItemClick
     * receives every click, and the item ids assigned here are what separate the choices. Create
     * and record entries appear only in drawer mode and only when the resource flag allows.
     */
    fun showDbLayerMenu(view: View, layer: LayerDb, loading: Boolean) {
        val mb = AttachmentsPanelBuilder(host, view, 0, 0)
        if (mode == LayerListMode.DRAWER_MENU && ResourceStrings.getBoolean(R.bool.param_enable_create_feature_from_drawer, true)) {
            // No create or record entries are offered while the main activity's presenter reports
            // mode 10, 11, 12 or 13. The cast requires the fallback activity to be a
            // MainActivityGis.
            when ((AppContext.fallbackActivity as MainActivityGis).presenter.activeMode) {
                10, 11, 12, 13 -> {
                    // no create actions in these modes
                }

                else -> {
                    // check visibility of actions which require editation
                    // of the layer (point/line/polygon)
                    val visibleEdit = project.permission.canEdit && layer.isEditable()
                    // Create entries are still added without edit rights or for a non-editable
                    // layer, but visibleEdit keeps them hidden.
                    val geometryType = layer.scheme.geometryType

                    // create new point
                    if (geometryType === GeometryType.POINT || geometryType === GeometryType.MULTIPOINT) {
                        // POINT gets only this entry. MULTIPOINT gets it plus the multi-point
                        // entry when the resource flag allows.
                        mb.addItem(3L, ResourceStrings.getString(R.string.create_point), R.drawable.ic_add)
                            .setVisible(visibleEdit)

                        // create new multi point
                        if (geometryType === GeometryType.MULTIPOINT && ResourceStrings.getBoolean(
                                R.bool.param_enable_multipoint_input,
                                true
                            )
                        ) {
                            mb.addItem(4L, ResourceStrings.getString(R.string.create_point_multi), R.drawable.ic_add)
                                .setVisible(visibleEdit)
                        }
                    }

                    // check if geometry type is line or polygon
                    val isLine =
                        geometryType === GeometryType.LINESTRING || geometryType === GeometryType.MULTILINESTRING
                    val isPolygon =
                        geometryType === GeometryType.POLYGON || geometryType === GeometryType.MULTIPOLYGON

                    // create line action
                    if (isLine) {
                        mb.addItem(5L, ResourceStrings.getString(R.string.create_line), R.drawable.ic_add)
                            .setVisible(visibleEdit)
                    }

                    // create area action
                    if (isPolygon) {
                        mb.addItem(6L, ResourceStrings.getString(R.string.create_polygon), R.drawable.ic_add)
                            .setVisible(visibleEdit)
                    }

                    // record action, recording is available for all lines/areas
                    if (isLine || isPolygon) {
                        // A polygon layer gets "record polygon", a line layer gets "record line",
                        // and point layers get no record entry.
                        mb.addItem(
                            13L,
                            ResourceStrings.getString(if (isPolygon) R.string.record_polygon else R.string.record_line),
                            R.drawable.ic_track_record,
                        ).setVisible(visibleEdit)
                    }
                }
            }
        }

        // center to layer
        mb.addItem(2L, R.string.zoom_to_layer, R.drawable.ic_center_to).setVisible(project.permission.canRead)

        // open data table
        if (ResourceStrings.getBoolean(R.bool.param_enable_layer_data_table, true)) {
            mb.addItem(14L, R.string.data_table_act_title, R.drawable.ic_table_chart)
                .setVisible(project.permission.canRead)
        }

        // layer filter
        if (ResourceStrings.getBoolean(R.bool.param_support_map_filters, true)) {
            // The icon shows whether the layer's filter is currently enabled. This entry has no
            // permission-based visibility.
            val fIcon = if (layer.filter.enabled) {
                R.drawable.ic_filter
            } else {
                R.drawable.ic_filter_outline
            }
            mb.addItem(8L, R.string.filter, fIcon)
        }

        // share layer with other applications
        mb.addItem(9L, R.string.share, R.drawable.ic_share).setVisible(project.permission.canExport)

        // export data
        mb.addItem(7L, R.string.export, R.drawable.ic_export).setVisible(project.permission.canExport)

        // settings
        mb.addItem(1L, R.string.settings, R.drawable.ic_settings).setVisible(project.permission.canRead)

        // remove
        mb.addItem(12L, R.string.delete, R.drawable.ic_delete).setVisible(project.permission.canEdit)

        // set listener
        mb.onItemClick = LayerActionHandler(8, layer, this)

        // and finally, display built menu
        if (loading) {
            mb.showLoading()
        } else {
            mb.show(false)
        }
    }

    /**
     * Passed to RecyclerViewBuilder in init as the row callback, so subclasses decide what a tap
     * on a layer row does.
     */
    abstract fun onLayerAction(view: View, layer: AProjectLayer)

    companion object {
        // Links a GetStringResultEvent to a rename started from this menu. onEvent ignores any
        // other code.
        private const val REQUEST_GET_STRING_RENAME_LAYER = 12040
    }
}
