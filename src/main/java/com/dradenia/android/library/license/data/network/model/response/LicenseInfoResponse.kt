/*
 * Pairs an optional response status with an optional license info entity; both default to null, so
 * either may be missing.
 */
package com.dradenia.android.library.license.data.network.model.response

import com.dradenia.android.library.license.data.network.model.LicenseInfoEntity
import com.dradenia.android.library.license.data.network.model.ResponseStatusEntity

data class LicenseInfoResponse(
    val responseStatus: ResponseStatusEntity? = null,
    val licenseEntity: LicenseInfoEntity? = null
)
