package timepicker

import androidx.lifecycle.SavedStateHandle
import app.dialog.EventViewModel

/**
 * Arguments of [TimePickerFragment]: the key the chosen time is returned under and the time the
 * picker opens at (null when the caller gave none).
 */
class TimePickerState(savedStateHandle: SavedStateHandle) : EventViewModel() {

    val requestKey: String = savedStateHandle.get<String>("request_key") ?: ""

    val hour: Int? = savedStateHandle.get<Int>("hour")

    val minute: Int? = savedStateHandle.get<Int>("minute")
}
