package com.dradenia.locus.utils;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator component that ScreenPowerReceiver names to the DevicePolicyManager:
 * once the user has made the app a device administrator (ACTION_ADD_DEVICE_ADMIN), lockNow turns
 * the screen off. It reacts to no admin event of its own.
 */
public final class DeviceAdminHandler extends DeviceAdminReceiver {
}
