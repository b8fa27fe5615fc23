/*
 * Immutable trial record whose properties all have defaults, allowing a no-argument instance.
 */
package com.dradenia.android.library.license.data.network.model

data class LicenseDeviceTrialEntity(
    val id: String = "",
    val licenseType: String = "",
    val licenseLevel: String = "",
    val flavor: Int = -1,
    val deviceId: String = "",
    val deviceSpec: String = "",
    val startTime: Long = 0L,
    val expirationTime: Long = 0L,
    val remainingTrialMillis: Long = 0L
)
