/*
 * Pairs an optional response status with an optional device trial entity; both default to null, so
 * either may be missing.
 */
package com.dradenia.android.library.license.data.network.model.response

import com.dradenia.android.library.license.data.network.model.LicenseDeviceTrialEntity
import com.dradenia.android.library.license.data.network.model.ResponseStatusEntity

data class LicenseDeviceTrialResponse(
    val responseStatus: ResponseStatusEntity? = null,
    val licenseDeviceTrialEntity: LicenseDeviceTrialEntity? = null
)
