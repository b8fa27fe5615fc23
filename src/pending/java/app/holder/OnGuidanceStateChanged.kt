/*
 * Carries a guidance snapshot with distance, azimuth and altitude to target.
 */
package app.holder

import app.navigation2.ManeuverGuidanceTrack as ManeuverGuidance

data class OnGuidanceStateChanged(
    val guide: ManeuverGuidance,
    val targetDistance: Double,
    val targetAzimuth: Float,
    val altitudeToTarget: Double
)
