package app.fragments

import androidx.fragment.app.FragmentActivity

/**
 * Removes the fragment result listener that [host] registered under [requestKey]; callers wrap it in
 * their dispose handle. [kind] is the tag the callers pass along with it.
 */
class ResultListenerRemover(val host: FragmentActivity, val requestKey: String, val kind: Int) : Runnable {

    override fun run() {
        host.supportFragmentManager.clearFragmentResultListener(requestKey)
    }
}
