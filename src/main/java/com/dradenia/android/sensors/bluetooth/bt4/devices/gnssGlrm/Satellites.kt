/*
 * Value holder for three Int fields: rover, base and used.
 */
package com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm

data class Satellites(val rover: Int, val base: Int, val used: Int)
