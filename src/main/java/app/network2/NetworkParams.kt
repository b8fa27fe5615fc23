/*
 * Groups a Network with its nullable capabilities and link properties into one data value.
 */
package app.network2

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities

data class NetworkParams(
    @JvmField
    val network: Network,
    val networkCapabilities: NetworkCapabilities?,
    val linkProperties: LinkProperties?
)
