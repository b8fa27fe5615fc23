package com.dradenia.android.library.license.data.network.model.request

import android.os.Build
import app.crypto.DeviceIdStore
import app.ui.support.MapAppHelper

/**
 * Request class for checking new trial.
 *
 * @property flavor
 *   Currently used app flavor.
 * @property deviceId
 *   Device internal ID.
 * @property deviceSpec
 *   Device specification.
 */
data class CheckTrialRequest(
    val flavor: Int = MapAppHelper.getLazyInstance().firstInstance,
    val deviceId: String = DeviceIdStore.loadDeviceId(),
    val deviceSpec: String = Build.MANUFACTURER + "|" + Build.DEVICE + "|" + Build.MODEL)
