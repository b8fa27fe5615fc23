package app.attachment

/**
 * Computed GNSS quality and accuracy values together with project and layer names.
 */
data class ComputedStaticAttributes(
        val gnssQuality: String?,
        val gnssWorstQuality: String?,
        val gnssBestQuality: String?,
        val gnssNumOfSats: Int?,
        val gnssHdop: Double?,
        val gnssPdop: Double?,
        val gnssMaximalPdop: Double?,
        val gnssVdop: Double?,
        val accuracyHorMin: Double?,
        val accuracyHorMax: Double?,
        val accuracyHorAvg: Double?,
        val accuracyVerMin: Double?,
        val accuracyVerMax: Double?,
        val accuracyVerAvg: Double?,
        val projectName: String?,
        val layerName: String?
)
