/*
 * Holds lat and lon as Double values with a Float third component.
 */
package com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm

data class Position(val lat: Double, val lon: Double, val h: Float)
