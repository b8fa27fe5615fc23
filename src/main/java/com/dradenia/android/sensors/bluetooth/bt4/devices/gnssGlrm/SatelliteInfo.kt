/*
 * Per-satellite record; data class equality compares the snr IntArray by reference.
 */
package com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm

data class SatelliteInfo(
    val sys: Int, val nr: Int, val evl: Int, val azi: Int, val snr: IntArray
)
