/*
 * Carries the id, display name, API version and device types read from a manifest.
 */
package app.state

import app.ui7.StyledText

data class ParsedManifest(
    val id: String,
    val displayName: StyledText,
    val apiVersion: Int,
    val deviceTypes: ArrayList<*>,
) {
    override fun toString(): String {
        return "ParsedManifest(id=$id, displayName=$displayName, apiVersion=$apiVersion, deviceTypes=$deviceTypes)"
    }
}
