/*
 * Holds only the response status returned when a device is unregistered.
 */
package com.dradenia.android.library.license.data.network.model

data class UnregisterDeviceResponseEntity(
    val responseStatus: ResponseStatusEntity
)
