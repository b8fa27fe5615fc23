package util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the app is visible to the user (one of its activities is started). */
object AppLifecycle {

    private val visible = MutableStateFlow(isStarted())

    /** True while an activity of the app is started; follows the process lifecycle. */
    @JvmStatic
    val isVisible: StateFlow<Boolean> = visible.asStateFlow()

    init {
        // observers may be added on the main thread only
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, _ ->
                visible.value = isStarted()
            })
        }
    }

    /** True while an activity of the app is started, read from the process lifecycle now. */
    @JvmStatic
    fun isStarted(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
