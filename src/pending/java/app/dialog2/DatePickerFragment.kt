/*
 * Shows a Material 3 date picker in a scaffold and returns the chosen date through a fragment
 * result. The starting date and the result key both come from the lazily created DateDialogArgs
 * view model. The OK action sends the selection, closing sends no date, and both paths then remove
 * the fragment.
 */
package app.dialog2

import android.os.Bundle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.ui4.AnalyticsParams
import app.dialog.BaseComposeFragment
import app.geocache.util.LocusUtils
import app.ui7.ScreenScaffold

class DatePickerFragment : BaseComposeFragment<DateDialogArgs>() {
    val viewModelLazy: Lazy<DateDialogArgs> = viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun renderContent(onBack: () -> Unit) {
        val date = viewModelLazy.value.date
        // The same millis value sets both the selected day and the first month shown, so the
        // picker opens on the stored date.
        val state = rememberDatePickerState(initialSelectedDateMillis = date, initialDisplayedMonthMillis = date)
        ScreenScaffold(
            title = { IconButton(onClick = { removeFromHost() }) { Icon(Icons.Default.Close, null) } },
            actions = { TextButton(onClick = { sendResult(state.selectedDateMillis) }) { Text(stringResource(android.R.string.ok)) } },
        ) {
            DatePicker(state = state)
        }
    }

    /**
     * Every dismissal, including the close icon, goes through sendResult with null, so the
     * requester always gets a result bundle.
     */
    override fun removeFromHost() {
        sendResult(null)
        return
    }

    override fun createViewModel(): DateDialogArgs {
        return this.viewModelLazy.value
    }

    fun sendResult(date: Long?) {
        val result = this.viewModelLazy.value.requestKey
        val bundle = Bundle()
        // With no selection the bundle stays empty, so receivers tell a cancel apart by the
        // missing date key.
        if (date != null) {
            bundle.putLong("date", date)
        }
        LocusUtils.setFragmentResult(this, result, bundle)
        // Calls the base removal directly; calling the overridden removeFromHost here would
        // re-enter sendResult without end.
        super.removeFromHost()
        return
    }

    override fun analyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Date picker", "DatePickerFragment", null, null)
    }
}
