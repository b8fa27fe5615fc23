package app.ui

import android.bluetooth.BluetoothGatt
import app.ble.profiles.SpecializedProfile

/** Static form of [SpecializedProfile.writeAssistLevel] used by the assist loop of [SensorSimulationTask]. */
internal fun SpecializedProfile.Companion.writeAssistLevel(profile: SpecializedProfile, gatt: BluetoothGatt, level: Int) =
    profile.writeAssistLevel(gatt, level)
