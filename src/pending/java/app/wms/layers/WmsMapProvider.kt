package app.wms.layers

import app.crs2.CrsUtils
import app.http.HttpHelper
import app.map.MapSourceLayer
import app.map.proj.ProjTransformer
import app.map4.CalibrationPoint
import app.misc.ZoomLimits
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.maps.services.wms.WmsProviderDecorator
import lf.MapUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import tiles.TileContent
import tiles.TileRequest
import java.util.Locale
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp

/**
 * Items of a WMS map overlay (the WMS sibling of [WmtsItemList]): a Web Mercator tile pyramid
 * whose tiles are fetched with GetMap requests of the provider's enabled layers, in the CRS the
 * provider selected. WmsSettingsFragment and the WMS layers dialog read the provider back through
 * [decorator].
 */
class WmsMapProvider(val decorator: WmsProviderDecorator) : MapSourceLayer(decorator.provider) {

    /**
     * One config for each zoom level whose resolution is known (the levels a map scale is matched
     * against), built as the online maps build theirs: 2^(zoom - 8) tiles a side, so 2^zoom
     * pixels (xMax and the calibration points are in pixels), corners pinned to the Web Mercator
     * extent.
     */
    private val configs: List<MapConfig> by lazy {
        (ZoomLimits.minZoom..ZoomLimits.maxZoom).map { zoom ->
            val mapSize = 1L shl zoom
            MapConfig().apply {
                name = (zoom - 8).toString()
                zoomLevel = zoom
                xMax = mapSize
                yMax = mapSize
                xResolution = TILE_SIZE.toFloat()
                yResolution = xResolution
                proj4 = CrsUtils.getProjString()
                val count = mapSize.toDouble()
                calibrationPoints.add(CalibrationPoint(0.0, 0.0, -EXTENT, EXTENT))
                calibrationPoints.add(CalibrationPoint(count, 0.0, EXTENT, EXTENT))
                calibrationPoints.add(CalibrationPoint(0.0, count, -EXTENT, -EXTENT))
                calibrationPoints.add(CalibrationPoint(count, count, EXTENT, -EXTENT))
                confirmLoad2()
            }
        }
    }

    override val iconRes: Int
        get() = R.drawable.ic_wms

    override fun getEntries(): List<MapConfig> = configs

    /**
     * Downloads the tile with a GetMap request: the tile's Web Mercator corners are turned into
     * WGS84 and projected into the provider's CRS, and each edge of the BBOX averages its two
     * projected corners (as the WMS feature info request does). A failed download gives the
     * not-available tile.
     */
    override fun loadTile3(request: TileRequest): TileContent {
        try {
            val provider = decorator.provider
            val getMap = provider.capabilities.request.mapRequest
            val url = getMap.url
            val urlBuilder = url.toHttpUrl().newBuilder()
            if (!url.lowercase(Locale.ROOT).contains("service=wms")) {
                urlBuilder.addQueryParameter("SERVICE", "WMS")
            }
            urlBuilder.addQueryParameter("VERSION", provider.version)
            urlBuilder.addQueryParameter("REQUEST", "GetMap")
            urlBuilder.addQueryParameter("LAYERS", provider.layerNames.getOrElse(0) { "" })
            urlBuilder.addQueryParameter("STYLES", provider.layerNames.getOrElse(1) { "" })
            decorator.addCrsParameter(urlBuilder)
            urlBuilder.addQueryParameter("FORMAT", getMap.getFormat())
            urlBuilder.addQueryParameter("TRANSPARENT", if (provider.transparent) "TRUE" else "FALSE")

            // tile corners in Web Mercator metres; request.x and request.y count tiles
            val config = request.config
            val tileWidth = 2 * EXTENT / config.getTilesCountX()
            val tileHeight = 2 * EXTENT / config.getTilesCountY()
            val left = toLongitude(-EXTENT + request.x * tileWidth)
            val right = toLongitude(-EXTENT + (request.x + 1) * tileWidth)
            val top = toLatitude(EXTENT - request.y * tileHeight)
            val bottom = toLatitude(EXTENT - (request.y + 1) * tileHeight)

            val transform = provider.transform
            synchronized(transform.lock) {
                // corners: bottom-left, bottom-right, top-left, top-right
                val points = transform.matrix
                points[0] = left
                points[1] = bottom
                points[2] = right
                points[3] = bottom
                points[4] = left
                points[5] = top
                points[6] = right
                points[7] = top
                val projected = ProjTransformer.transformPoint(transform.layer, points)
                val minX = (projected[0] + projected[4]) / 2.0
                val minY = (projected[1] + projected[3]) / 2.0
                val maxX = (projected[2] + projected[6]) / 2.0
                val maxY = (projected[5] + projected[7]) / 2.0
                // an inverted CRS of WMS 1.3.0 lists Y before X
                urlBuilder.addQueryParameter("BBOX", if (!transform.flipped) {
                    String.format(Locale.ROOT, "%f,%f,%f,%f", minX, minY, maxX, maxY)
                } else {
                    String.format(Locale.ROOT, "%f,%f,%f,%f", minY, minX, maxY, maxX)
                })
            }
            urlBuilder.addQueryParameter("WIDTH", TILE_SIZE.toString())
            urlBuilder.addQueryParameter("HEIGHT", TILE_SIZE.toString())

            return HttpHelper.execute(provider.newRequest(urlBuilder).build(), null, null).use { response ->
                val data = if (response.isSuccessful) response.body?.bytes() else null
                MapUtils.decodeImageRequest(request.keyHash, data)
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "loadTile3($request)", e)
            }
            return MapUtils.createDefaultImageRequest(request.keyHash)
        }
    }

    private fun toLongitude(x: Double): Double = x / EXTENT * 180.0

    private fun toLatitude(y: Double): Double =
        (2.0 * atan(exp(y / EXTENT * PI)) - PI / 2.0) * 180.0 / PI

    private companion object {
        /** Half the side of the Web Mercator square, in metres. */
        const val EXTENT = 2.0037508343E7

        const val TILE_SIZE = 256
    }
}
