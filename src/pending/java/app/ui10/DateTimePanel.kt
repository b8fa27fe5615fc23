package app.ui10

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.colors.ColorPalette
import com.dradenia.gis.t4gis.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Date and time control put into the given parent: one text for the date and one for the time of
 * day; a tap on either opens the matching picker (DateTimeClickListener, 0 date, 1 time).
 *
 * mode: 1 a value is set, 2 the value is missing or invalid (shown in the error color), 3 no value
 * (both texts show "Not set").
 */
open class DateTimePanel(@JvmField val context: Context, parent: View) {

    /** Display state, see the class comment. */
    @JvmField
    var mode: Int = 1

    /** Value shown by the panel. */
    @JvmField
    val calendar: Calendar = Calendar.getInstance()

    /** Row with the date. */
    @JvmField
    val datePanel: View

    /** Row with the time of day. */
    @JvmField
    val timeContainer: View

    private val tvDate: TextView
    private val tvTime: TextView

    /** Time of day in the 24-hour format instead of the locale's one. */
    var use24Hour: Boolean = false
        set(value) {
            field = value
            refreshTexts()
        }

    /** False when the panel holds a date only: the time of day is neither shown nor kept. */
    var ready: Boolean = true
        set(value) {
            field = value
            refreshTexts()
        }

    /** Whether the user may change the value. */
    var editable: Boolean = true
        set(value) {
            field = value
            setControlsEnabled(value)
        }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_date_time_panel, parent as? ViewGroup, false)
        (parent as? ViewGroup)?.addView(root)
        tvDate = root.findViewById(R.id.text_view_date_time_panel_date)
        tvTime = root.findViewById(R.id.text_view_date_time_panel_time)
        datePanel = tvDate
        timeContainer = tvTime
        tvDate.setOnClickListener(DateTimeClickListener(this, 0))
        tvTime.setOnClickListener(DateTimeClickListener(this, 1))
        refreshTexts()
    }

    /** Value in milliseconds since the epoch. */
    val millis: Long
        get() = calendar.timeInMillis

    /** Sets the value without calling back as a user change would; 0 (no value) is kept as it is. */
    fun setMillis(millis: Long) {
        calendar.timeInMillis = millis
        if (!ready && millis != 0L) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }
        updateDisplay(calendar, false)
    }

    /** Sets the display state (1, 2 or 3) and redraws the texts. */
    fun setMode(mode: Int) {
        this.mode = mode
        refreshTexts()
    }

    fun setControlsEnabled(enabled: Boolean) {
        tvDate.isEnabled = enabled
        tvTime.isEnabled = enabled
    }

    /**
     * Shows calendar. doCallback is true when the user picked the value in a dialog (then a value
     * is set: mode 1), false when the code set it.
     */
    open fun updateDisplay(calendar: Calendar, doCallback: Boolean) {
        if (calendar !== this.calendar) {
            this.calendar.timeInMillis = calendar.timeInMillis
        }
        if (doCallback) {
            mode = 1
        }
        refreshTexts()
    }

    private fun refreshTexts() {
        if (mode == 3) {
            tvDate.setText(R.string.not_set)
            tvTime.setText(R.string.not_set)
        } else {
            val date = calendar.time
            tvDate.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
            tvTime.text = if (use24Hour) {
                SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(date)
            } else {
                DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
            }
        }
        val color = if (mode == 2) ColorPalette.error else ColorPalette.textPrimary
        tvDate.setTextColor(color)
        tvTime.setTextColor(color)
    }
}
