package app.holder

import app.navigation2.ManeuverGuidanceTrack

/**
 * equals, hashCode and copy cover all four fields, including guide.
 */
data class OnGuidanceStateChanged(
    val guide: ManeuverGuidanceTrack,
    val targetDistance: Double,
    val targetAzimuth: Float,
    val altitudeToTarget: Double
)
