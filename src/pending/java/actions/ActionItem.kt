package actions

import androidx.lifecycle.SavedStateHandle
import app.dialog.EventViewModel

/**
 * View model of the sketch background selection dialog: holds the key (argument "request_key")
 * that the chosen background is sent back under.
 */
class ActionItem(savedStateHandle: SavedStateHandle) : EventViewModel() {

    val requestKey: String = savedStateHandle.get<String>("request_key") ?: ""

    // --- base1: the saved state itself, read for the photo path the dialog keeps there ---
    val savedState: SavedStateHandle = savedStateHandle
}
