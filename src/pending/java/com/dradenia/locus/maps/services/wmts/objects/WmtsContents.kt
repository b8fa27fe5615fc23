package com.dradenia.locus.maps.services.wmts.objects

import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.AServiceObject
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.maps.wmts.WmtsProvider
import app.strings.hasText

/**
 * Holds the parsed layers and tile matrix sets; lookups fall back to the first entry, so both
 * lists must be filled before any getter is used.
 */
class WmtsContents(provider: WmtsProvider) : AServiceObject<WmtsProvider>(provider) {

    // list of all layers
    val layers = ArrayList<WmtsLayer>()

    // list of all tile matrix sets
    val tileMatrixSets = ArrayList<WmtsTileMatrixSet>()

    /**
     * Get layer from layer name.
     */
    fun getLayer(identifier: String?): WmtsLayer {
        // check if identifier exists
        if (!identifier.isNullOrEmpty()) {
            // Matching is exact and case-sensitive; the first layer with an equal identifier wins.
            for (layer in layers) {
                if (layer.identifier == identifier) {
                    return layer
                }
            }
            // Reached only for a non-empty identifier that matches no layer; a null or empty one
            // falls straight to the default without logging.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null),
                        "getLayer($identifier), unable to find required layer, return default")
            }
        }

        // return default layer - first in list
        return layers[0]
    }

    /**
     * Get tile matrix set for given layer.
     */
    fun getTileMatrixSet(
            layer: WmtsLayer,
            identifier: String?
    ): WmtsTileMatrixSet {
        // try to get right tile matrix set from list of supported
        // for given layer
        val ids = layer.tileMatrixSetIds

        for (tms in tileMatrixSets) {
            if (ids.contains(tms.identifier)) {
                // With a null or blank identifier this loop never returns, so the lookup always
                // ends in the fallbacks below.
                if (identifier.hasText()) {
                    if (tms.identifier == identifier) {
                        return tms
                    }
                }
            }
        }

        // tile matrix set not found, return first with EPSG 3857
        val tms = tileMatrixSets.firstOrNull { it.srid == 3857 }
        if (tms != null) {
            return tms
        }

        // return default tile matrix set - first in list
        return tileMatrixSets.first()
    }

    // OBJECT METHODS

    override fun getVersion(): Int = 0

    override fun readObject(
            version: Int,
            reader: ObjectReader
    ) {

    }

    override fun writeObject(writer: ObjectWriter) {

    }

}
