package com.dradenia.android.library.license.data.network.model.request

import android.os.Build
import app.crypto.DeviceIdStore
import app.ui.support.MapAppHelper

/**
 * Request model for unregistering a device.
 * Includes common identifiers and device information.
 *
 * @property licenseKey Currently owned license key.
 * @property flavor Currently used app flavor.
 * @property deviceId Device internal ID.
 * @property deviceSpec Device specification.
 */
data class UnregisterDeviceRequest(
    val licenseKey: String,
    val flavor: Int = MapAppHelper.getLazyInstance().firstInstance,
    val deviceId: String = DeviceIdStore.loadDeviceId(),
    val deviceSpec: String = Build.MANUFACTURER + "|" + Build.DEVICE + "|" + Build.MODEL)
