/*
 * Shows a bottom sheet where the user picks a time, either on a dial or by keyboard entry,
 * starting from the hour and minute held in the bound view model. Confirming sends a Bundle with
 * "hour" and "minute" under the view model's request key through sendBlockingFragmentResult.
 * Closing or cancelling sends an empty Bundle instead. Every path ends in the base class
 * removeFromHost, so the result is sent before the sheet leaves its host.
 */
package timepicker

import android.os.Bundle
import android.text.format.DateFormat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import bottomsheet.BottomSheetDialogListFragment
import compose.BottomSheetLayout
import app.ui4.AnalyticsParams as AmFragmentContentReq
import result.sendBlockingFragmentResult

internal class TimePickerFragment : BottomSheetDialogListFragment<TimePickerState>() {

    /**
     * Bound view model holding the requested hour and minute.
     */
    private val viewModel by viewModels<TimePickerState>()

    /// COMPOSE ///

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        // switch between dial picker and keyboard input
        val showDial = rememberSaveable { mutableStateOf(true) }
        // A missing hour or minute defaults to 0, so a request without a time opens at 00:00.
        val hour = viewModel.hour ?: 0
        val minute = viewModel.minute ?: 0
        // Reads the device's 12/24-hour setting, so the picker follows the system time format.
        val is24HourFormat = DateFormat.is24HourFormat(requireContext())
        // The initial values are used only when the state is first remembered. Later changes to
        // the view model do not move the picker.
        val timePickerState = rememberTimePickerState(
            initialHour = hour,
            initialMinute = minute,
            is24Hour = is24HourFormat,
        )
        BottomSheetLayout(
            header = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Close calls the overriding removeFromHost, which sends an empty result
                    // rather than only dismissing the sheet.
                    IconButton(onClick = { removeFromHost() }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                    // Both the dial and the text input share timePickerState, so the chosen time
                    // survives the switch.
                    IconButton(onClick = { showDial.value = !showDial.value }) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                }
            },
            footer = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    TextButton(onClick = { removeFromHost() }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                    // Sends the picker's hour on a 0–23 scale, so 3 PM arrives as 15 even in
                    // 12-hour mode.
                    TextButton(onClick = { sendResult(timePickerState.hour, timePickerState.minute) }) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            },
            scrollState = rememberScrollState(),
        ) {
            if (showDial.value) {
                TimePicker(state = timePickerState)
            } else {
                TimeInput(state = timePickerState)
            }
        }
    }

    /**
     * Closes the sheet without a result.
     */
    override fun removeFromHost() {
        // Passing null for both values makes sendResult send an empty Bundle, which tells the
        // waiting caller that no time was chosen.
        sendResult(null, null)
    }

    /**
     * Provides the view model to the base fragment.
     */
    override fun createViewModel() = viewModel

    /// FRAGMENT INTERFACE ///

    fun sendResult(hour: Int?, minute: Int?) {
        // get key for result
        val key = viewModel.requestKey
        // prepare response
        val response = Bundle().apply {
            // Both values must be present. If only one is non-null, neither key is written and the
            // response stays empty.
            if (hour != null && minute != null) {
                putInt("hour", hour)
                putInt("minute", minute)
            }
        }
        // response to blocking dialog
        sendBlockingFragmentResult(key, response)
        // remove from host
        super.removeFromHost()
    }

    /**
     * Returns a fixed screen label and class name as the content descriptor.
     */
    override fun getContent(): AmFragmentContentReq =
        AmFragmentContentReq("Time picker", "TimePickerFragment")
}
