package com.dradenia.android.library.license.data.network.model

/**
 * This class represents value registered on the server
 *  @param id identifier of license record on the server
 *  @param licenseKey license key
 */
data class LicenseDeviceResponseEntity(
    val id: String = "",
    val licenseKey: String = "",
    val majorVersionCode: Int = 0,
    val flavor: Int = -1,
    val deviceId: String = "",
    val deviceSpec: String = "",
    val lastUsageTime: Long = 0L,
    val licenseValidTill: Long = 0L
)
