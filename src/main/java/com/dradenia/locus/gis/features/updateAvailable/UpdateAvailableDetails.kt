package com.dradenia.locus.gis.features.updateAvailable

/**
 * Encapsulation of details about version update.
 * @param versionCode app version code
 * @param versionName app version name
 * @param message text message to notify user
 * @param link link (if available) where it's possible to download this version.
 */
data class UpdateAvailableDetails(
    val versionCode: Int,
    val versionName: String,
    val message: String,
    val link: String
)
