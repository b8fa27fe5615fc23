/*
 * Closed set of broadcast message types, so a when over BroadcastObject can cover every variant
 * without an else branch.
 */
package com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm

import androidx.compose.runtime.Immutable

@Immutable
sealed class BroadcastObject {

    data class PositionObject(
        val pos: Position,
        val acc: Accuracy,
        val vel: Velocity,
        val dop: Dop,
        val time: Double,
        val sol: Int,
        val pos_mod: Int,
        val dage: Double,
        val sat: Satellites
    ): BroadcastObject()

    data class SatelliteInfoObject(
        val sat: Array<SatelliteInfo>
    ): BroadcastObject()

    /**
     * Carries position and accuracy with tilt and azimuth angles, but no velocity, Dop or
     * satellite data, unlike PositionObject.
     */
    data class TiltCompensatedPositionObject(
        val pos: Position,
        val acc: Accuracy,
        val tilt_angle: Float,
        val azimuth_angle: Float
    ): BroadcastObject()

    /**
     * Reports tilt compensation status and progress as raw integers.
     */
    data class TiltCompensationStatusObject(
        val status: Int,
        val progress: Int
    ): BroadcastObject()
}
