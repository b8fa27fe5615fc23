/*
 * Opens a time picker seeded from a millisecond timestamp and writes the chosen time back into a
 * Date state. The picker is built through the isStart builder chain and then given a callback.
 * IconCompatParcelizer is then called on it with qualifier.onBackPressedDispatcher.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import android.view.View
import java.util.Calendar
import java.util.Date
import o.Qualifier
import o.TimeSettings
import o.isStart
import androidx.compose.runtime.MutableState

class TimePickerHandler(
        val calendar: Calendar,
        val qualifier: Qualifier<Long>,
        val colors: MutableState<Date>
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // The timestamp is loaded first so that the hour and minute read below, and the date kept
        // by applyTime, all come from it.
        calendar.timeInMillis = it
        // 11 = HOUR_OF_DAY, 12 = MINUTE
        val start = isStart.MediaBrowserCompatCustomActionResultReceiver()
                .write(calendar.get(11))
                .MediaBrowserCompatCustomActionResultReceiver(calendar.get(12))
                .IconCompatParcelizer(if (TimeSettings.is24HourFormat()) 1 else 0)
                .RemoteActionCompatParcelizer()
        // The callback captures this same calendar, so the date part of the incoming timestamp
        // survives the edit.
        start.bYX_ { view -> applyTime(calendar, start, colors, view) }
        start.IconCompatParcelizer(qualifier.onBackPressedDispatcher, null)
    }

    companion object {
        private fun applyTime(calendar: Calendar, start: isStart, colors: MutableState<Date>, view: View?) {
            // Only the hour and minute are replaced, so seconds and milliseconds keep their
            // original values. For example, 08:15:30 set to 09:40 becomes 09:40:30.
            calendar.set(11, start.Rdimen())
            calendar.set(12, start.Rinteger())
            val time = calendar.time
            AddEditRuleDialog.setDate(colors, time)
        }
    }
}
