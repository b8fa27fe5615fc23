package com.dradenia.android.library.license.data.network.model

/**
 * The status and the license detail are both nullable and default to null.
 */
class LicenseInfoResponseEntity {

    /**
     * Basic response status entity
     */
    var responseStatus: ResponseStatusEntity? = null

    /**
     * Detail of check device response
     */
    var licenseEntity: LicenseInfoEntity? = null

    override fun toString(): String {
        return "ResponseEntity [responseStatus: $responseStatus, licenseEntity: $licenseEntity, ]"
    }
}
