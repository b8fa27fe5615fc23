/*
 * Holds a device license record; every property has a default, so it can be created with no
 * arguments.
 */
package com.dradenia.android.library.license.data.network.model

data class LicenseDeviceEntity(
    val id: String = "",
    val licenseKey: String = "",
    val licenseLevel: String = "",
    val majorVersionCode: Int = 0,
    val flavor: Int = -1,
    val deviceId: String = "",
    val deviceSpec: String = "",
    val lastUsageTime: Long = 0L,
    val licenseValidTill: Long = 0L,
    val branding: String = ""
)
