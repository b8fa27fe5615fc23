/*
 * Pairs an optional response status with an optional device license entity; both default to null,
 * so either may be missing.
 */
package com.dradenia.android.library.license.data.network.model.response

import com.dradenia.android.library.license.data.network.model.LicenseDeviceEntity
import com.dradenia.android.library.license.data.network.model.ResponseStatusEntity

data class LicenseDeviceResponse(
    val responseStatus: ResponseStatusEntity? = null,
    val licenseDeviceEntity: LicenseDeviceEntity? = null
)
