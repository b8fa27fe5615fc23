/*
 * Trial request body with no license key, carrying the app variant id, device id and a
 * manufacturer|device|model spec.
 */
package com.dradenia.android.library.license.data.network.model

import android.os.Build
import common.AppVariant
import common.DeviceIdentity

class TrialEntityRequest {

    /**
     * Defaults are evaluated per instance and, being var, can be replaced before sending.
     */
    var flavor: Int = AppVariant.get().appId

    var deviceId: String = DeviceIdentity.getDeviceId()

    var deviceSpec: String = Build.MANUFACTURER + "|" + Build.DEVICE + "|" + Build.MODEL

    override fun toString(): String {
        return "CheckDeviceEntity [flavor: $flavor, " +
                "deviceId: $deviceId, " +
                "deviceSpec: $deviceSpec]"
    }
}
