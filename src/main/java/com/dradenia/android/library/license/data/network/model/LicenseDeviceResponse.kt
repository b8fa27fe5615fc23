package com.dradenia.android.library.license.data.network.model

/**
 * Both fields start as null and either may stay null, so callers must check each one.
 */
class LicenseDeviceResponse {

    /**
     * Basic response status entity
     */
    var responseStatus: ResponseStatusEntity? = null

    /**
     * Detail of check device response
     */
    var licenseDeviceEntity: LicenseDeviceResponseEntity? = null

    override fun toString(): String {
        return "ResponseEntity [responseStatus: $responseStatus, licenseDeviceEntity: $licenseDeviceEntity]"
    }
}
