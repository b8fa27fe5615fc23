package common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer of the whole application's lifecycle (registered on the process lifecycle): the
 * application reaching the started state enters the foreground, leaving it enters the background.
 */
interface AppLifecycleCallbacks : DefaultLifecycleObserver {

    fun onEnterForeground(owner: LifecycleOwner)

    fun onEnterBackground(owner: LifecycleOwner)

    override fun onStart(owner: LifecycleOwner) {
        onEnterForeground(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        onEnterBackground(owner)
    }
}
