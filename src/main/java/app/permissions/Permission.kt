package app.permissions

import android.Manifest

/**
 * Runtime permissions that the app asks for, each with the name the system knows it by.
 */
enum class Permission(val permissionName: String) {
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_BACKGROUND_LOCATION(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    BLUETOOTH(Manifest.permission.BLUETOOTH),
    BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT),
    BLUETOOTH_SCAN(Manifest.permission.BLUETOOTH_SCAN),
    CAMERA(Manifest.permission.CAMERA),
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO);

    /**
     * The names a request for this permission asks for: from Android 12 (API 31) fine location is
     * granted only when asked for together with coarse location in one request (the system ignores
     * a request of fine location alone; the manifest declares both).
     */
    val requestNames: List<String>
        get() = if (this == ACCESS_FINE_LOCATION) listOf(Manifest.permission.ACCESS_COARSE_LOCATION, permissionName) else listOf(permissionName)
}
