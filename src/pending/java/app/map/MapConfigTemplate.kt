package app.map

import app.map.preset.PresetMapSource
import com.dradenia.locus.maps.core.MapConfig

/**
 * The preset source MapHelper builds its per-zoom map configurations from ([PresetMapSource] with
 * map and provider id 6, the blank "Adaptive" Web Mercator map).
 */
class MapConfigTemplate(mapId: Int, providerId: Int) : PresetMapSource(mapId, providerId) {

    /** The source's resolution scale. */
    var scale: Float
        get() = resolutionScale
        set(value) = setResolutionScale(value)

    /** The configuration for [zoomLevel]. */
    fun createConfig(zoomLevel: Int): MapConfig = buildConfig(zoomLevel)
}
