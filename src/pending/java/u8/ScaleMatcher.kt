package u8

import com.dradenia.locus.maps.core.MapConfig
import kotlin.math.abs
import kotlin.math.ln

/**
 * Finds the map configuration whose resolution lies nearest to a camera scale.
 */
object ScaleMatcher {

    /**
     * Returns the configuration of [configs] nearest to [scale] (compared by ratio, so 2x too
     * large counts as far as 2x too small) paired with the factor scale / its resolution.
     */
    fun findBestMatch(scale: Double, configs: List<MapConfig>): Pair<MapConfig, Double> {
        val best = configs.minBy { abs(ln(scale / it.getScale())) }
        return best to scale / best.getScale()
    }
}
