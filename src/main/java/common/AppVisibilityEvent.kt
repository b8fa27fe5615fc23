package common

import app.event.EnterBackgroundEvent
import app.event.EnterForegroundEvent

/** The events that tell that the application came to the foreground or went to the background. */
object AppVisibilityEvent {

    @Suppress("FunctionName")
    fun Foreground(): EnterForegroundEvent = EnterForegroundEvent()

    @Suppress("FunctionName")
    fun Background(): EnterBackgroundEvent = EnterBackgroundEvent()
}
