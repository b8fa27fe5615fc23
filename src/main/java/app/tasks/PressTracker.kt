package app.tasks

import androidx.compose.ui.geometry.Offset

/**
 * The pointer that a press gesture follows: its id (-1 while none is pressed) and its last
 * position.
 */
class PressTracker {

    @JvmField
    var trackedId: Long = -1L

    var trackedPosition: Offset = Offset.Unspecified
}
