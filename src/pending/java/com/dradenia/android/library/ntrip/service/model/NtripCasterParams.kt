package com.dradenia.android.library.ntrip.service.model

import android.text.SpannableStringBuilder
import app.common.ResourceStrings
import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr
import com.dradenia.gis.t4gis.R
import spannable.appendWithSeparator
import utils.isUrl

/**
 * Data class to manage needed parameters for successful NTRIP connection.
 *
 * @param name name of the caster connection
 * @param protocol NTRIP protocol version and revision
 * @param hostName host name for a caster
 * @param port port number
 * @param mountPoint mount point to connect to
 */
data class NtripCasterParams(
    val name: String,
    val protocol: Protocol,
    val hostName: String,
    val port: Int,
    val mountPoint: MountPointStr,
    val authorizationRequired: Boolean,
    val username: String,
    val password: String
) {

    /**
     * Check is this [NtripCasterParams] valid
     */
    fun isValid(): Boolean {
        // All three checks must pass; a port of 0 or below makes the params invalid whatever the
        // host.
        return hostName.isUrl() && port > 0 && mountPoint.isValid()
    }

    /**
     * Returns human-readable [CharSequence] with most valuable data about [NtripCasterParams]
     */
    fun getAsReadable(): CharSequence {
        // Builds three lines joined by "\n": the protocol title, then "hostName:port", then the
        // localized mount point label with mountPoint.name.
        return SpannableStringBuilder().apply {
            append(protocol.title)
            appendWithSeparator("$hostName:$port", "\n")
            appendWithSeparator("${ResourceStrings.getString(R.string.ntr_param_mount_point)}: ${mountPoint.name}", "\n")
        }
    }
}
