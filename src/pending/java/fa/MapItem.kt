package fa

import com.dradenia.locus.settings.Prefs
import java.util.Timer
import java.util.TimerTask

/**
 * Shared state of the GNSS fix as announced to the user: [state] 0 not known, 1 fix acquired,
 * 2 fix lost. While the fix stays lost, [timer] repeats the "fix lost" notification.
 *
 * @param id identifier of this item
 * @param flags flags of this item
 */
class MapItem(val id: Int, val flags: Byte) {

    /** 0 not known, 1 fix acquired, 2 fix lost. */
    var state: Int = 0

    /** Timer repeating the "fix lost" notification, null when none runs. */
    var timer: Any? = null

    /**
     * Announces the lost fix when that notification is enabled, and repeats it every
     * repeatSeconds (when set) for as long as the fix stays lost.
     */
    fun onLost() {
        val notify = Prefs.notifyGnssFixLost
        if (!notify.enabled) {
            return
        }
        notify.item.notifyOnEvent(null)
        val periodMs = notify.repeatSeconds * 1000L
        if (periodMs > 0) {
            val repeat = Timer()
            repeat.schedule(object : TimerTask() {
                override fun run() {
                    if (state == 2) {
                        notify.item.notifyOnEvent(null)
                    } else {
                        cancel()
                    }
                }
            }, periodMs, periodMs)
            timer = repeat
        }
    }

    companion object {
        /** The item in use, null when no source runs. */
        @JvmStatic
        var instance: MapItem? = null
    }
}
