/*
 * Builds list rows for online map providers, stored map sources and web map services, and converts
 * tile layers to and from short string identifiers. mapSourceItem settles a source's title,
 * subtitle and icon through fixed name matches, online map lookups and a fallback chain that ends
 * in a generic map icon. encodeLayer and createLayer form a pair: the string written for an
 * online, local or service layer is parsed back into a new layer bound to the given map view. The
 * object keeps no state of its own; lookups go to OnlineManager and OfflineMapManager.
 */
package app.autozoom

import android.text.SpannableStringBuilder
import app.system.BuildFlags
import app.colors.BitmapUtils
import app.colors.ColorPalette
import app.common.ResourceStrings
import app.coordinate.RootDirectoryManager
import app.dispatch6.OfflineMapManager
import app.errors.ErrorReporter
import app.intent.AppUtils
import app.listitem.ListItemParams
import app.location3.FileUtils
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.map.layer2.ItemOverlay
import app.map.layer2.LocalMapLayer
import app.map.layer2.OnlineMapLayer
import app.map.layer2.TileLayer
import app.map.view.MapContent
import app.parse.ValueParser
import app.text.TextHelpers
import kotlin.io.path.relativeTo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.ProviderSimple
import com.dradenia.locus.maps.services.Type
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import java.io.File
import java.nio.file.Paths

object LayerFactory {

    @JvmStatic
    fun mapInfoItem(mapInfo: OnlineMapProvider): ListItemParams {

        val id = mapInfo.mapId
        val itemParams = ListItemParams(id)
        itemParams.setTitle(mapInfo.variant)
        itemParams.setSubtitle(mapInfo.providerName)
        itemParams.extra = mapInfo.placeholder
        itemParams.tag = mapInfo

        return itemParams
    }

    @JvmStatic
    fun mapSourceItem(map: MapSourceInfo): ListItemParams {

        // A source without layers gives a placeholder row titled with the no-data string, without
        // tag or icon.
        if (map.layers.isEmpty()) {
            var itemParams = ListItemParams(0L)
            itemParams.title = ResourceStrings.getString(R.string.no_data_in_list)
            return itemParams
        }
        val path = File(map.filePath)

        var itemParams = ListItemParams(0L)
        itemParams.setTitle(map.title)
        itemParams.setSubtitle(map.description)
        itemParams.tag = map

        // Taken before a directory match can rename the title, so the online-name checks below
        // compare the source's own title, ignoring case.
        val name = itemParams.title.toString()
        var extra: Any? = null
        var hasCustomBitmap = false

        // Known directory names, compared ignoring case, get a fixed title and a bundled logo, and
        // skip the online-name checks.
        if (path.isDirectory()) {

            if (path.getName().equals("compass.pl", true)) {
                itemParams.title = "Compass.pl"
                extra = BitmapUtils.loadResourceBitmap(R.drawable.var_logo_compass_pl)
                hasCustomBitmap = true
            }
            else if (path.getName().equals("ordnance_survey", true)) {
                itemParams.title = "Ordnance Survey"
                extra = BitmapUtils.loadResourceBitmap(R.drawable.var_logo_ordance_survey)
                hasCustomBitmap = true
            }
            else if (path.getName().equals("Prahou_na_kole", true)) {
                itemParams.title = "Prahou na kole"
                extra = BitmapUtils.loadResourceBitmap(R.drawable.var_logo_prahou_na_kole)
                hasCustomBitmap = true
            }

        }

        if (!hasCustomBitmap) {

            // Each known title maps to a fixed online map id. The title becomes 'provider -
            // variant', or empty when the provider is Blank or the id is unknown.
            if (name.equals("map5.nl", true)) {

                val mapInfo = OnlineManager.getMap(111)
                val variant = mapInfo?.let { info ->
                    SpannableStringBuilder().apply {
                        if (info.providerName != "Blank") {
                            append(info.providerName).append(" - ").append(info.variant)
                        }
                    }
                } ?: ""
                itemParams.title = variant

            }
            else if (name.equals("outdooractive - summer", true)) {

                val mapInfo = OnlineManager.getMap(230)
                val variant = mapInfo?.let { info ->
                    SpannableStringBuilder().apply {
                        if (info.providerName != "Blank") {
                            append(info.providerName).append(" - ").append(info.variant)
                        }
                    }
                } ?: ""
                itemParams.title = variant

            }
            else if (name.equals("outdooractive - winter", true)) {

                val mapInfo = OnlineManager.getMap(231)
                val variant = mapInfo?.let { info ->
                    SpannableStringBuilder().apply {
                        if (info.providerName != "Blank") {
                            append(info.providerName).append(" - ").append(info.variant)
                        }
                    }
                } ?: ""
                itemParams.title = variant

            }
            else if (name.equals("swisstopo - hiking trails", true)) {

                val mapInfo = OnlineManager.getMap(221)
                val variant = mapInfo?.let { info ->
                    SpannableStringBuilder().apply {
                        if (info.providerName != "Blank") {
                            append(info.providerName).append(" - ").append(info.variant)
                        }
                    }
                } ?: ""
                itemParams.title = variant

            }

        }

        // Above 10, minZoom is looked up as an online map id. An empty subtitle gets that map's
        // 'provider - variant' in the secondary colour, and its placeholder replaces any icon
        // chosen above, a directory logo included.
        if (map.minZoom > 10) {

            if (TextHelpers.toText(itemParams.subtitle as CharSequence?).isEmpty()) {
                val onlineLayerInfo = OnlineManager.getMap(map.minZoom)
                var name2: CharSequence = ""
                if (onlineLayerInfo != null) {
                    val variant = SpannableStringBuilder()
                    name2 = if (onlineLayerInfo.providerName != "Blank") {
                        variant.append(onlineLayerInfo.providerName).append(" - ").append(onlineLayerInfo.variant)
                    } else {
                        variant
                    }
                }
                // A Blank provider or an unknown id still sets the subtitle, styled from empty
                // text.
                val str = spans.SpanUtils.buildStyledText(name2, ColorPalette.secondary)
                itemParams.subtitle = str
            }

            val onlineLayerInfo = OnlineManager.getMap(map.minZoom)
            if (onlineLayerInfo != null) {
                extra = onlineLayerInfo.placeholder
            }

        }

        // When no icon was chosen, a String source is read as an image file and decoded, and an
        // Int source is passed on like the drawable ids used elsewhere; if the result is null, the
        // generic map icon is used.
        val extra2 = if (extra == null) {
            val source = map.source
            if (source is String) {
                val bytes = FileUtils.readBytes(File(source), -1)
                BitmapUtils.decodeBitmapFromBytes(bytes)
            } else if (source is Int) {
                source
            } else {
                null
            }
        } else {
            extra
        }

        if (extra2 != null) {
            itemParams.extra = extra2
        } else {
            itemParams.extra = R.drawable.ic_map
        }

        return itemParams
    }

    @JvmStatic
    fun providerItem(source: ProviderSimple): ListItemParams? {

        var itemParams = ListItemParams(0L)
        itemParams.setTitle(source.name)

        when (source.type) {
            Type.WMS -> {
                itemParams.subtitle = "WMS"
                itemParams.extra = R.drawable.ic_wms
            }
            Type.WMTS -> {
                itemParams.subtitle = "WMTS"
                itemParams.extra = R.drawable.ic_wmts
            }
            Type.WFS -> {
                itemParams.subtitle = "WFS"
                itemParams.extra = R.drawable.ic_wfs
            }
            else -> {
                ErrorReporter.report()
                return null
            }
        }

        itemParams.tag = source

        return itemParams
    }

    // "O" + online map id, "S"/"F" + local file path, otherwise "type|service"
    @JvmStatic
    fun createLayer(input: String, mapPanel: MapContent, checkColors: Boolean): TileLayer? {
        // Empty input, an unknown online id and any unparsed form give null; only the last logs a
        // debug line.
        if (input.isEmpty()) {
            return null
        }
        if (input.startsWith("O", false)) {
            val value = input.substring(1)
            // The id after the prefix is parsed with 0 as the default.
            val id = ValueParser.toIntOrDefault(0, value)
            val mapInfo = OnlineManager.getMap(id)
            if (mapInfo != null) {
                return mapPanel.createMapLayer(mapInfo, checkColors)
            }
        } else {
            if (input.startsWith("S", false) || input.startsWith("F", false)) {
                // The rest of the string goes to File unchanged, relative or absolute as
                // encodeLayer wrote it; a map that fails to parse falls through to the
                // type|service check.
                val layerFile = File(input.substring(1))
                val mapsStoreFile = OfflineMapManager.parseMap2(layerFile, false, true)
                if (mapsStoreFile != null) {
                    val layer = LocalMapLayer(mapPanel)
                    layer.setSource(mapsStoreFile)
                    return layer
                }
            }

            // Exactly two parts are needed, so a service id containing '|' is rejected; the first
            // part must parse as a Type, as written by encodeLayer.
            val parts = input.split("|")
            val slItemId = if (parts.size == 2) parts else null
            if (slItemId != null) {
                val type = ValueParser.parseEnumOrNull(Type::class.java, slItemId[0])
                if (type != null) {
                    val layer = AppUtils.createMapLayer(type, slItemId[1], mapPanel)
                    if (layer != null) {
                        return layer
                    }
                }
            }
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "getLayer($input, $mapPanel, $checkColors), unknown definition")
            }
        }
        return null
    }

    @JvmStatic
    fun encodeLayer(layer: TileLayer?): String {
        if (layer is OnlineMapLayer) {
            val sourceRef = layer.source.mapId
            return "O$sourceRef"
        }
        if (layer is LocalMapLayer) {
            val source = layer.activeSource
            if (source != null) {
                val filePath = source.mapFile.absolutePath

                // With NIO paths the file is stored relative to the root directory when possible:
                // root /sd/maps and file /sd/maps/a/b.db give 'Sa/b.db'. relativeTo throws
                // IllegalArgumentException when no relative path exists, and the absolute path is
                // used then.
                if (BuildFlags.supportsNioPaths) {
                    val sourcePath = Paths.get(filePath)
                    val basePath = Paths.get(RootDirectoryManager.rootPath)

                    val threshold = try {
                        sourcePath.relativeTo(basePath)
                    } catch (e: IllegalArgumentException) {
                        null
                    }

                    if (threshold != null) {
                        return "S$threshold"
                    }
                    return "S$filePath"
                } else {
                    return "S$filePath"
                }
            }
        } else if (layer is ItemOverlay) {
            val items = layer.items
            if (items != null) {
                val source = items.source
                if (source != null) {
                    // Type name, '|', service id: the form createLayer splits.
                    return "${source.getType().name}|${source.serviceId}"
                }
            }
        }
        return ""
    }

    /** Same as [mapInfoItem], under the name other callers use. */
    fun onlineItem(mapInfo: OnlineMapProvider): ListItemParams = mapInfoItem(mapInfo)

    /** Same as [mapSourceItem], under the name other callers use. */
    fun createMapItem(map: MapSourceInfo): ListItemParams = mapSourceItem(map)
}
