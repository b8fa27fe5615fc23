package common

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Observer of the whole application's lifecycle (registered on the process lifecycle): the
 * application reaching the started state enters the foreground, leaving it enters the background.
 */
interface AppLifecycleCallbacks : DefaultLifecycleObserver {

    fun onEnterForeground(owner: LifecycleHost)

    fun onEnterBackground(owner: LifecycleHost)

    override fun onStart(owner: LifecycleHost) {
        onEnterForeground(owner)
    }

    override fun onStop(owner: LifecycleHost) {
        onEnterBackground(owner)
    }
}
