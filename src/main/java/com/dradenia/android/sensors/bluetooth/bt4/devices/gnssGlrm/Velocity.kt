/*
 * Value holder for three Float components, compared field by field.
 */
package com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm

data class Velocity(val e: Float, val n: Float, val u: Float)
