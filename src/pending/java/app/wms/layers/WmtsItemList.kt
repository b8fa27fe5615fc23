package app.wms.layers

import app.http.HttpHelper
import app.map.MapSourceLayer
import app.maps.wmts.WmtsProvider
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import geometry.boundsToGeometry
import lf.MapUtils
import mapdata.MapDefinition
import tiles.TileContent
import tiles.TileRequest

/**
 * Items of a WMTS map overlay: one map config for each tile matrix of the provider's active tile
 * matrix set, with tiles downloaded from the service. WmtsSettingsFragment reads the provider back
 * through [decorator] (it knows this class as onlinemaps.WmtsMapProvider).
 */
class WmtsItemList(val decorator: WmtsProvider) : MapSourceLayer(decorator) {

    override val iconRes: Int
        get() = R.drawable.ic_wmts

    /**
     * Configs of the active tile matrix set; empty while no set is active. The coverage follows the
     * active set too, since the settings panel may change it before the overlay reloads its
     * configs.
     */
    override fun getEntries(): List<MapConfig> {
        val tileMatrixSet = decorator.activeTileMatrixSet ?: return emptyList()
        decorator.coverage?.let { coverage = it.boundsToGeometry() }
        return tileMatrixSet.tileMatrices.mapNotNull { (it as MapDefinition).config }
    }

    /**
     * Downloads the tile from the service. Configs scaled by the overlay keep the name of the tile
     * matrix config they were copied from, so the matrix is found by name.
     */
    override fun loadTile3(request: TileRequest): TileContent {
        try {
            val tileMatrix = decorator.activeTileMatrixSet?.tileMatrices
                ?.map { it as MapDefinition }
                ?.firstOrNull { it.config?.name == request.config.name }
            val tileRequest = tileMatrix?.let {
                decorator.buildTileRequest(request.x.toString(), request.y.toString(), it.path)
            } ?: return MapUtils.createDefaultImageRequest(request.keyHash)
            return HttpHelper.execute(tileRequest.asOkHttpRequest.build(), null, null).use { response ->
                // A failed download gives the not-available tile.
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
}
