/*
 * Request body pairing a license key with this device; every other field defaults to the app
 * variant id, device id, a manufacturer|device|model spec and the version code.
 */
package com.dradenia.android.library.license.data.network.model

import android.os.Build
import common.AppVariant
import common.AppVersion
import common.DeviceIdentity

data class LicenseDeviceRequestEntity(
    val licenseKey: String,
    val flavor: Int = AppVariant.get().appId,
    val deviceId: String = DeviceIdentity.getDeviceId(),
    val deviceSpec: String = Build.MANUFACTURER + "|" + Build.DEVICE + "|" + Build.MODEL,
    val majorVersionCode: Int = AppVersion.getVersionCode()
)
