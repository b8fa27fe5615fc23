package common

import androidx.preference.Preference

/**
 * Keeps the tracked preferences that are attached to a shown settings screen; they are added on
 * attach and removed on detach.
 */
class PreferenceTracker private constructor() {

    private val attached = LinkedHashSet<Preference>()

    fun register(preference: Preference) {
        synchronized(attached) {
            attached.add(preference)
        }
    }

    fun unregister(preference: Preference) {
        synchronized(attached) {
            attached.remove(preference)
        }
    }

    companion object {
        val instance = PreferenceTracker()
    }
}
