/*
 * Body for unregistering a device: the license key plus defaulted variant id, device id and
 * manufacturer|device|model spec.
 */
package com.dradenia.android.library.license.data.network.model

import android.os.Build
import common.AppVariant
import common.DeviceIdentity

data class UnregisterDeviceBody(
    val licenseKey: String,
    val flavor: Int = AppVariant.get().appId,
    val deviceId: String = DeviceIdentity.getDeviceId(),
    val deviceSpec: String = Build.MANUFACTURER + "|" + Build.DEVICE + "|" + Build.MODEL
)
