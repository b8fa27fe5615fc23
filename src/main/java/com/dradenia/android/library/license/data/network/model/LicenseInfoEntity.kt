/*
 * Holds license details in an immutable data class whose properties all default, so a no-argument
 * instance is possible.
 */
package com.dradenia.android.library.license.data.network.model

data class LicenseInfoEntity(
    val id: String = "",
    val licenseType: String = "",
    val licenseLevel: String = "",
    val flavor: String = "",
    val numDevices: Int = 0,
    val timeUnit: String = "",
    val numOfTimeUnits: Int = 0,
    val validFrom: Long = 0L,
    val validTill: Long = 0L,
    val description: String = "",
    val registrationDate: Long = 0L,
    val created: Long = 0L,
    val validTillDefined: Boolean = false,
    val validFromDefined: Boolean = false,
    val activated: Boolean = false
)
