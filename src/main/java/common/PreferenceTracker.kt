package common

import androidx.preference.Preference
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the tracked preferences that are attached to a shown settings screen; they are added on
 * attach and removed on detach, and receive their event bus events (such as a picker's TaskResult)
 * while attached.
 */
class PreferenceTracker private constructor() {

    private val attached = LinkedHashSet<Preference>()

    fun register(preference: Preference) {
        synchronized(attached) {
            if (attached.add(preference)) EventBus.getDefault().register(preference)
        }
    }

    fun unregister(preference: Preference) {
        synchronized(attached) {
            if (attached.remove(preference)) EventBus.getDefault().unregister(preference)
        }
    }

    companion object {
        val instance = PreferenceTracker()
    }
}
