/*
 * Groups the location details tied to an IP address.
 */
package com.dradenia.locus.hardware

/**
 * Detector of the initial position.
 */
class InitialPositionDetector {

    /**
     * Holds an IP address, its country code and the longitude and latitude that go with it.
     */
    data class IpInfo(
        val ipAddress: String,
        val countryCode: String,
        val longitude: Double,
        val latitude: Double,
    ) {
    }
}
