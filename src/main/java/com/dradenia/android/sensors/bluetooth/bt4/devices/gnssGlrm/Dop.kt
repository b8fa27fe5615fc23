/*
 * Immutable value of four Float components with data-class value equality.
 */
package com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm

import androidx.compose.runtime.Immutable

@Immutable
data class Dop(
    val p: Float,
    val h: Float,
    val v: Float,
    val g: Float
)
