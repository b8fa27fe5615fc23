package common

import app.crypto.DeviceIdStore

/**
 * Identity of this device as the license server knows it: the short form of the id that
 * [DeviceIdStore] generates once and keeps, the same id that the store server receives and that
 * the user can copy from the store.
 */
object DeviceIdentity {

    @JvmStatic
    fun getDeviceId(): String = DeviceIdStore.getShortDeviceId()
}
