package app.misc

/**
 * Device condition read from system broadcasts by DispatchingReceiver (kind 7). [trackerType]
 * selects the broadcasts: 0 charging (power connected/disconnected), 1 battery not low
 * (battery okay/low), any other value storage not low (storage ok/low).
 */
class PowerStateHolder(val trackerType: Int) {

    /** Last state set from a broadcast; null until the first one arrives. */
    @Volatile
    var state: Boolean? = null
        private set

    /** Takes the state a broadcast reports; the same state again leaves it unchanged. */
    fun setState(newState: Boolean) {
        synchronized(this) {
            if (state != newState) {
                state = newState
            }
        }
    }
}
