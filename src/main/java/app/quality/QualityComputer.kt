package app.quality

import app.gnss.QualityIndicators
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator
import locus.api.objects.extra.Location

/**
 * Data quality of a feature made from a list of recorded locations: GNSS fix quality, satellites,
 * dilutions of precision and accuracies, read from the keys of the app's locations (the feature's
 * points; GeoDataUtils copies a receiver's "diffStatus", "satellites", "hdop", ... into them).
 */
object QualityComputer {

    /**
     * Quality summary. A value no location carries is NaN (numbers), null (texts) or
     * Int.MAX_VALUE (numOfSats).
     *
     * @property gnssQuality fix quality of the last location
     * @property gnssBestQuality best and [gnssWorstQuality] worst fix quality of all locations,
     * ranked by [GnssQualityIndicator.solutions]
     * @property numOfSats lowest count of satellites used
     * @property hdop mean HDOP, [vdop] mean VDOP, [pdop] mean and [maxPdop] highest PDOP
     */
    class Quality(
        val gnssQuality: String?,
        val gnssBestQuality: String?,
        val gnssWorstQuality: String?,
        val numOfSats: Int?,
        val hdop: Double,
        val vdop: Double,
        val pdop: Double,
        val maxPdop: Double,
        val accuracyHorMin: Double,
        val accuracyHorMax: Double,
        val accuracyHorAvg: Double,
        val accuracyVerMin: Double,
        val accuracyVerMax: Double,
        val accuracyVerAvg: Double,
        val projectName: String?,
        val layerName: String?
    )

    /** Collects min, max and mean of a series of values. */
    private class Stats {
        var min = Double.NaN
        var max = Double.NaN
        private var sum = 0.0
        private var count = 0

        fun add(value: Double) {
            if (value.isNaN() || value.isInfinite()) {
                return
            }
            min = if (count == 0) value else minOf(min, value)
            max = if (count == 0) value else maxOf(max, value)
            sum += value
            count++
        }

        val avg: Double
            get() = if (count == 0) Double.NaN else sum / count
    }

    @JvmStatic
    fun compute(values: List<Location>, projectName: String?, layerName: String?): Quality {
        var last: GnssQualityIndicator? = null
        var best: GnssQualityIndicator? = null
        var worst: GnssQualityIndicator? = null
        var numOfSats = Int.MAX_VALUE
        val hdop = Stats()
        val vdop = Stats()
        val pdop = Stats()
        val accHor = Stats()
        val accVer = Stats()
        val ranks = GnssQualityIndicator.solutions

        for (loc in values) {
            loc.f(Location.KEY_GNSS_QUALITY)?.let { status ->
                val indicator = QualityIndicators.byId(status)
                last = indicator
                val rank = ranks.indexOf(indicator)
                if (rank >= 0) {
                    if (best == null || rank > ranks.indexOf(best)) best = indicator
                    if (worst == null || rank < ranks.indexOf(worst)) worst = indicator
                }
            }
            loc.d(Location.KEY_GNSS_SATS_USED)?.let { numOfSats = minOf(numOfSats, it) }
            loc.b(Location.KEY_GNSS_HDOP)?.let { hdop.add(it) }
            loc.b(Location.KEY_GNSS_VDOP)?.let { vdop.add(it) }
            loc.b(Location.KEY_GNSS_PDOP)?.let { pdop.add(it) }
            loc.b(Location.KEY_ACCURACY_HOR)?.let { accHor.add(it) }
            loc.b(Location.KEY_ACCURACY_VER)?.let { accVer.add(it) }
        }

        return Quality(
            gnssQuality = last?.name,
            gnssBestQuality = best?.name,
            gnssWorstQuality = worst?.name,
            numOfSats = numOfSats,
            hdop = hdop.avg,
            vdop = vdop.avg,
            pdop = pdop.avg,
            maxPdop = pdop.max,
            accuracyHorMin = accHor.min,
            accuracyHorMax = accHor.max,
            accuracyHorAvg = accHor.avg,
            accuracyVerMin = accVer.min,
            accuracyVerMax = accVer.max,
            accuracyVerAvg = accVer.avg,
            projectName = projectName,
            layerName = layerName
        )
    }
}
