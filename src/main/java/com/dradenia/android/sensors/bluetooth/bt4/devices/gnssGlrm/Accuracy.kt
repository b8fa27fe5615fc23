/*
 * Immutable value of three Float accuracy components with data-class value equality.
 */
package com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm

import androidx.compose.runtime.Immutable

@Immutable
data class Accuracy(
    val e: Float,
    val n: Float,
    val u: Float
)
