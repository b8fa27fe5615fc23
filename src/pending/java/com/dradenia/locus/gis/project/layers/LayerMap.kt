package com.dradenia.locus.gis.project.layers

import android.content.Intent
import android.graphics.PorterDuff

import app.dialog.SidePanelActivity
import app.binary.ByteArrayWriter
import badge.util.CommonUtils
import app.helper.FragmentHelper
import app.geo.GeoUtils
import app.gis.GisUtils
import intent.AppUtils
import app.listitem.ListItemParams
import app.autozoom.LayerFactory
import app.map.layer2.ItemOverlay
import app.map.layer2.LocalMapLayer
import app.map.layer2.OnlineMapLayer
import app.map.layer2.TileLayer
import app.map.view.MapContent
import app.locus.tiles.OnlineManager
import app.parse.ValueParser
import app.task4.TaskProgressDialog
import app.common2.LayerFlag
import app.common.ResourceStrings
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.coordinate.ServiceHelpers
import app.billing2.ProductLoadTask
import wms.WmsProvider
import app.util.android.AndroidUtils
import app.maps.wmts.WmtsProvider

import app.collections2.n_2

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.maps.services.wms.objects.WmsCapaLayer

import locus.api.objects.extra.Location

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Commit
import org.simpleframework.xml.core.Persist

/**
 * Project layer that shows one map. mapId is the persisted source; the live TileLayer is built
 * from it lazily and is never serialized. Equality and hash use only id and mapId.
 */
@Root(strict = false)
data class LayerMap(

    override var id: String = CommonUtils.randomUuid(),

    /**
     * Encoded map source. Map layer itself is generated from this
     * source using LayerFactory.
     */
    @field:Element(name = XML_TAG_MAP_ID)
    var mapId: String = "${OnlineManager.getDefaultMapId()}O"

) : AProjectLayer(id, LayerFlag.MAP_BASIC) {

    /**
     * Desired opacity in range <0,100>. Values outside this range are
     * clamped.
     */
    @field:Element(name = XML_TAG_OPACITY)
    var opacity: Int = 100
        set(opacity) {
            // Clamps instead of rejecting, so -5 is stored as 0 and 150 as 100.
            var validValue = opacity
            if (validValue < 0) {
                validValue = 0
            } else if (validValue > 100) {
                validValue = 100
            }
            field = validValue
        }

    /**
     * Desired map blend mode.
     */
    @field:Element(name = XML_TAG_BLEND_MODE, required = false)
    var blendMode: PorterDuff.Mode? = ValueParser.parseEnumOrNull(
        PorterDuff.Mode::class.java,
        ResourceStrings.getString(R.string.param_layer_map_blend_mode)
    )

    /**
     * Some possible alias used for layer.
     */
    @field:Element(name = XML_TAG_ALIAS, required = false)
    var alias: String = ""

    /**
     * Names of WMS layers or identifier of active WMTS layer, which are
     * restored right after map is loaded.
     */
    @field:Element(name = XML_TAG_WS_LAYERS, required = false, type = ArrayList::class)
    private var wsLayers: MutableList<String>? = null

    /**
     * Some possible previous name of layer. This item is kept for later
     * processing if we prepared map layer.
     */
    private var initialAlias: String = ""

    /**
     * Saved state of the service provider. This state is not saved to XML.
     */
    private var setupWsMap: ByteArray = ByteArray(0)

    /**
     * Internal stored map layer.
     */
    var mapLayer: TileLayer? = null
        /**
         * Every assigned layer immediately gets this layer's opacity and blend mode and keeps its
         * own composer enabled flag. Assigning null applies nothing.
         */
        private set(mapLayer) {
            field = mapLayer
            // update new map immediately
            mapLayer?.setBlendMode(opacity, blendMode, mapLayer.layerComposer.enabled)
        }

    override val isValid: Boolean
        get() = mapId.isNotEmpty()

    override val title: String get() {
        // check a valid alias name
        if (alias.isNotBlank()) {
            return alias
        }

        // try to get internal map and read it's name
        val layerContent = mapLayerInitialized
        // Title fallback order is alias, then online source variant, then local or overlay layer
        // name, then a generic string. Reading the title creates the map layer if it does not
        // exist yet.
        if (layerContent is OnlineMapLayer) {
            return layerContent.source.variant
        } else if (layerContent is LocalMapLayer || layerContent is ItemOverlay) {
            return layerContent.getLayerName()
        }

        // we still have nothing useful, return unknown
        return ResourceStrings.getString(R.string.unknown_problem)
    }

    override fun getVersion(): Int = 2

    /**
     * Field order must mirror writeObject. Version 0 data has no provider state and version 1 has
     * no alias; those fields keep their current values.
     */
    override fun readObject(version: Int, dr: ObjectReader) {
        opacity = dr.readInt()
        blendMode = run {
            val iOrdinal = dr.readInt()
            // Any ordinal outside the enum, including the -1 written for a null mode, reads back
            // as null. Stored ordinals depend on PorterDuff.Mode keeping its order.
            if (iOrdinal >= 0 && iOrdinal < PorterDuff.Mode.entries.size) {
                PorterDuff.Mode.entries[iOrdinal]
            } else {
                null
            }
        }

        // map parameters
        id = dr.readString()
        mapId = dr.readString()

        // detect type of version
        if (version >= 1) {
            val wsSize = dr.readInt()
            setupWsMap = dr.readBytes(wsSize)
        }
        if (version >= 2) {
            alias = dr.readString()
        }
    }

    /**
     * Always writes the version 2 layout, matching getVersion.
     */
    override fun writeObject(dw: ObjectWriter) {
        dw.writeInt(opacity)
        dw.writeInt(blendMode?.ordinal ?: -1)
        dw.writeString(id)
        dw.writeString(mapId)
        // The length prefix lets readObject read exactly this many state bytes; an empty state is
        // written as 0 and no bytes.
        dw.writeInt(setupWsMap.size)
        dw.writeBytes(setupWsMap)
        dw.writeString(alias)
    }

    override fun fillListData(project: Project, item: ListItemParams) {
        // get internal map layer
        val layerContent = mapLayerInitialized
        // Creation can still give null if even the default online map fails; the list item is then
        // left unchanged.
        if (layerContent == null) {
            if (LogCategory.DEFAULT.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(LogCategory.DEFAULT, null),
                    "fillListData(), problem with item",
                    null
                )
            }
            return
        }

        // set basic data
        item.title = title

        // if we have debug level Logger available, print out current
        // layer status
        if (LogCategory.DEFAULT.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(LogCategory.DEFAULT, null),
                "fillListData(), title: " + title + ", layer: " + layerContent)
        }

        // modify subtitle depending on layer type
        if (layerContent is OnlineMapLayer) {
            val source = layerContent.source
            item.setSubtitle(source.providerName)
            item.extra = source.placeholder
        } else if (layerContent is LocalMapLayer) {
            // try to get internal map source
            val source = layerContent.activeSource
            if (source != null) {
                item.setSubtitle(source.title)
                item.extra = source.iconRes
            } else if (LogCategory.DEFAULT.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(LogCategory.DEFAULT, null),
                    "fillListData(), layer does not have defined source",
                    null
                )
            }
        } else if (layerContent is ItemOverlay) {
            val mapSource = layerContent.items
            if (LogCategory.DEFAULT.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(LogCategory.DEFAULT, null),
                    "fillListData(), MapLayerServices mapSource: $mapSource",
                    null
                )
            }
            if (mapSource != null) {
                val service = mapSource.source
                if (service is WmsProvider) {
                    item.subtitle = AndroidUtils.groupWmsLayers(service)
                        .joinToString { layers -> n_2.c1(layers).title }
                } else if (service is WmtsProvider) {
                    item.setSubtitle(service.activeLayer?.title ?: mapSource.title)
                } else {
                    item.setSubtitle(mapSource.title)
                }
                item.extra = mapSource.iconRes
            } else if (LogCategory.DEFAULT.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(LogCategory.DEFAULT, null),
                    "fillListData(), layer does not have defined source",
                    null
                )
            }
        }
    }

    /**
     * State is saved before the layer is destroyed, so opacity, blend mode and provider state
     * survive a later loadToMap.
     */
    fun removeFromMap() {
        // first unload from map
        saveLayerState()

        // get map layer and try to remove all items
        val innerMapLayer = mapLayer
        if (innerMapLayer != null) {
            ServiceHelpers.getMainTaskQueue().destroyMapLayer(innerMapLayer, true)
        }

        // release map layer
        mapLayer = null
    }

    /**
     * Load content of layer to map.
     *
     * @param index index of layer in map
     * @param reloadMap if old map layer should be destroyed and created
     * again
     * @return `true` if map layer was loaded successfully,
     * `false` otherwise
     */
    @JvmOverloads
    fun loadToMap(index: Int, reloadMap: Boolean = false): Boolean {
        // update layer state depending on current content
        saveLayerState()
        // saveLayerState runs before the forced destroy so that the recreated layer restores the
        // state just captured.
        var resultMap: TileLayer? = null

        // destroy old map if forced
        if (reloadMap && mapLayer != null) {
            ServiceHelpers.getMainTaskQueue().destroyMapLayer(mapLayer!!, false)
            mapLayer = null
        }

        // initialize layer
        val layerContent = mapLayerInitialized
        if (layerContent != null) {
            layerContent.setBlendMode(opacity, blendMode, layerContent.layerComposer.enabled)
            // The map position is the project index shifted by 2.
            ServiceHelpers.getMainTaskQueue().setMapLayer(
                index + 2,
                layerContent,
                false
            )
            resultMap = layerContent
        }

        // we are done
        return resultMap != null
    }

    /**
     * Lazy accessor: reading it builds the layer from mapId on first use. getTitle, fillListData,
     * bBox and both XML hooks all go through it.
     */
    private val mapLayerInitialized: TileLayer?
        private get() {
            if (mapLayer == null) {
                mapLayer = createNewMapLayer()
            }

            // return back any result
            return mapLayer
        }

    /**
     * The enabled state is read before the move and applied again afterwards. If no layer exists
     * yet, only the enabled state is applied.
     */
    fun setMapLayerToIndex(project: Project, index: Int) {
        // check previous value
        val enabled = isEnabled(project)

        // set map to specific index position
        if (mapLayer != null) {
            ServiceHelpers.getMainTaskQueue().setMapLayer(
                index + 2, mapLayer!!, false
            )
        }

        // set previous enabling
        project.setLayerLoaded2(this, enabled, false)
    }

    /**
     * Never creates the layer. A layer counts as enabled only while the main queue still holds it.
     */
    override fun isEnabled(project: Project): Boolean {
        // check layer status
        return mapLayer?.let {
            // ensure that map is visible
            ServiceHelpers.getMainTaskQueue().getLayerIndex(it) >= 0
        } ?: false

    }

    /**
     * removeFromMap saves the old layer's opacity and blend mode, and the mapLayer setter then
     * applies them to the new layer. Provider state is cleared because it belonged to the old
     * source.
     */
    fun onMapChanged(layer: TileLayer) {
        if (layer != mapLayer) {
            // save map and unload previous one
            removeFromMap()

            // set new properties
            mapId = LayerFactory.encodeLayer(layer)
            mapLayer = layer
            setupWsMap = ByteArray(0)
        } else {
            if (LogCategory.DEFAULT.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(LogCategory.DEFAULT, null),
                    "onMapChanged($layer), " +
                            "trying to set identical layer!",
                    null
                )
            }
        }
    }

    /**
     * The picker result is resolved by ProductLoadTask, which reports the chosen layer back
     * through onMapChanged.
     */
    fun setMapLayer(act: SidePanelActivity, data: Intent) {
        val mapContent: MapContent = ServiceHelpers.getMainTaskQueue()
        val listener = { layer: TileLayer -> onMapChanged(layer) }
        val progressDialog = TaskProgressDialog()
        progressDialog.setTaskInfo(ProductLoadTask(data, mapContent, listener))

        // show dialog
        FragmentHelper.showDialog(
            act,
            progressDialog,
            "DIALOG_TAG_GET_LAYER_FROM_PICKER"
        )
    }

    /**
     * If mapId cannot be decoded, the default online map is used instead. mapId itself is not
     * rewritten, so the next creation tries the stored id again.
     */
    private fun createNewMapLayer(): TileLayer? {
        // create default map
        val mapContent: MapContent = ServiceHelpers.getMainTaskQueue()
        var resultLayer: TileLayer? = null

        // let's try to create layer
        var layerId = mapId
        resultLayer = LayerFactory.createLayer(layerId, mapContent, false)

        // create basic default map, if we have none
        if (resultLayer == null) {
            val basicMap = OnlineManager.instance.getMap(OnlineManager.getDefaultMapId())
            resultLayer = mapContent.createOnlineLayer(basicMap, true)
        }

        // check if we have item overlay and if we can set some items
        // specific options (WMS layers...)
        if (resultLayer is ItemOverlay) {
            val iOverlay: ItemOverlay = resultLayer as ItemOverlay
            val layerContent = iOverlay.items
            if (layerContent != null) {
                val provider = layerContent.source

                // if there is any alias, set it forced
                if (initialAlias.isNotBlank()) {
                    AppUtils.updateCapabilitiesFile(
                        provider,
                        initialAlias
                    )
                    initialAlias = ""
                }

                // rewrite properties
                if (setupWsMap.isNotEmpty()) {
                    try {
                        provider.restoreState(setupWsMap)
                    } catch (e: Exception) {
                        if (LogCategory.DEFAULT.minPriority.value <= 6) {
                            (Logger.logger ?: LoggerDefault).logError(
                                Logger.createTag(LogCategory.DEFAULT, null),
                                "createNewMapLayer(), restoring map '${provider.serviceId}' failed",
                                e
                            )
                        }
                    }

                    setupWsMap = ByteArray(0)
                }
            }
        }

        // return back any map
        return resultLayer
    }

    /**
     * Save important properties from current state in layer. This
     * method should be launched before any important manipulation with
     * layer (enabling/disabling, order saving, ...).
     */
    fun saveLayerState() {
        // check if map layer is available
        val layer = mapLayer
            ?: return
        // Copies the live composer values back so that serialization and the next recreation see
        // the current look.
        opacity = layer.layerComposer.opacity
        blendMode = layer.layerComposer.colorMode

        // map can contain preferences
        val innerItems = (layer as? ItemOverlay)?.items
        // Only item overlays carry provider state. For other layer types the stored state is
        // cleared.
        if (innerItems != null) {
            val source = innerItems.source
            val w = ByteArrayWriter()
            source.writeState(w)
            setupWsMap = w.toByteArray()
        } else {
            setupWsMap = ByteArray(0)
        }
    }

    /**
     * Returns two corners of the coverage, built as Location(y, x), so rect y values are used as
     * latitude. Returns null for layer types without a coverage or when no box can be computed.
     */
    override val bBox: Array<Location>?
        get() {
            // remember local variable
            val ml = mapLayerInitialized
            if (ml is LocalMapLayer) {
                val source = ml.activeSource
                if (source != null) {
                    val bbox = GeoUtils.getBoundingBox(
                        source.coverage
                    )
                    if (bbox != null) {
                        val rect = bbox.toRect()
                        return arrayOf(
                            Location(rect.y1, rect.x1),
                            Location(rect.y2, rect.x2)
                        )
                    }
                }
            } else if (ml is ItemOverlay) {
                val mapSource = ml.items ?: return null
                val bbox = GeoUtils.getBoundingBox(mapSource.coverage)
                if (bbox != null) {
                    val rect = bbox.toRect()
                    return arrayOf(
                        Location(rect.y1, rect.x1),
                        Location(rect.y2, rect.x2)
                    )
                }
            }

            // no valid bounding box usually typical for WMS
            return null
        }

    override fun toString(): String {
        return "LayerMap(id=$id, mapId=$mapId)"
    }

    /**
     * Opacity, blend mode, alias and provider state are ignored, so two layers with the same id
     * and source are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is LayerMap) {
            return false
        }

        // check values
        if (id != other.id) {
            return false
        }
        return if (mapId != other.mapId) {
            false
        } else true

        // everything seems to be identical
    }
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + mapId.hashCode()
        return result
    }

    /**
     * Constant objects.
     */
    companion object {
        /**
         * XML specification.
         */
        const val XML_TAG = "layerMapBasic"
        const val XML_TAG_MAP_ID = "mapId"
        const val XML_TAG_OPACITY = "opacity"
        const val XML_TAG_BLEND_MODE = "blendMode"
        const val XML_TAG_ALIAS = "alias"
        const val XML_TAG_WS_LAYERS = "wsLayers"
    }

    /**
     * Called before writing to XML.
     */
    @Persist
    fun beforeXmlSerialization() {
        // prepare settings
        val innerMap = mapLayerInitialized
        val innerLayer = (innerMap as? ItemOverlay)?.items
        val wsLayer = innerLayer?.source
        // Stays null for other providers, so the optional element is then left out.
        var wsLayers: ArrayList<String>? = null
        if (wsLayer is WmsProvider) {
            wsLayers = ArrayList(
                AndroidUtils.groupWmsLayers(wsLayer)
                    .flatten()
                    .map { item ->
                        item.title
                    }
            )
        } else if (wsLayer is WmtsProvider) {
            wsLayer.activeLayer?.let {
                wsLayers = arrayListOf(it.identifier)
            }
        }
        this.wsLayers = wsLayers
    }

    /**
     * Called when XML deserialization was done.
     */
    @Commit
    fun afterXmlDeserialization() {
        // skip if layers are not defined
        val wsLayers = this.wsLayers ?: return

        // clone list of layers
        val layerNames = ArrayList(wsLayers)

        // try to enum dynamically layers and check if item was hidden
        val innerMap = mapLayerInitialized
        val innerLayer = (innerMap as? ItemOverlay)?.items
        val wsLayer = innerLayer?.source
        if (wsLayer is WmsProvider) {
            val mapLayers = wsLayer.getLayers()
                .map { it.tag }
                .filterIsInstance<WmsCapaLayer>()
            for (layer in mapLayers) {
                if (layerNames.contains(layer.title)) {
                    // layer was shown
                    layerNames.remove(layer.title)
                    // Listed titles are shown, and every other capability layer is hidden,
                    // including layers added since saving. Layer names are refreshed after each
                    // change.
                    layer.updateVisibility(wsLayer.crs, true)
                    wsLayer.updateLayerNames()
                } else {
                    // if layer is not in list, it's hidden
                    layer.updateVisibility(wsLayer.crs, false)
                    wsLayer.updateLayerNames()
                }
            }
        } else if (wsLayer is WmtsProvider) {
            // For WMTS only one identifier is kept, so the list holds the active layer alone.
            val identifier = n_2.y1(wsLayers)
            wsLayer.setActiveLayer(identifier, null)
        }
    }

}
