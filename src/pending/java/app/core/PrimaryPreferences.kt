package app.core

import app.coordinate.ServiceHelpers
import com.google.android.gms.common.api.internal.c0_2

/**
 * The main map's navigator under the name DeferredTask's geo-bounds branch reads it by
 * (MapOverlayLayer.flushCache moves the same navigator, ServiceHelpers.getMainTaskQueue().mapNavigator).
 */
object PrimaryPreferences {

    @JvmStatic
    fun getInstance(): PrimaryPreferences = this

    /** The navigator of the main map content. */
    val mapController: c0_2
        get() = ServiceHelpers.getMainTaskQueue().mapNavigator
}
