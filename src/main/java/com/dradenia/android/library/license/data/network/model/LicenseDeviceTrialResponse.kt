package com.dradenia.android.library.license.data.network.model

/**
 * The status and the trial detail start as null and are filled independently, so check both before
 * use.
 */
class LicenseDeviceTrialResponse {

    /**
     * Basic response status properties
     */
    var responseStatus: ResponseStatusEntity? = null

    /**
     * Detail of check device trial response
     */
    var licenseDeviceTrialEntity: LicenseDeviceTrialEntity? = null

    override fun toString(): String {
        return "ResponseEntity [responseStatus: ${responseStatus}, " +
                "licenseDeviceTrialEntity: $licenseDeviceTrialEntity]"
    }
}
