/*
 * Names one characteristic by its uuid and access mode, with an optional poll interval.
 */
package app.state

import sensor.AccessMode

data class CharacteristicDescriptor(@JvmField val uuid: String, @JvmField val mode: AccessMode, val pollIntervalMs: Int?) {
    override fun toString(): String {
        return "CharacteristicDescriptor(uuid=$uuid, mode=$mode, pollIntervalMs=$pollIntervalMs)"
    }
}
