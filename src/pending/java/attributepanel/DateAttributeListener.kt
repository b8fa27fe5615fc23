/*
 * Extends the date-time panel so that the clear button of the owning DateTimeAttributePanel
 * follows the displayed value. When no time is set, the button is disabled and greyed. Otherwise
 * it is usable only for attributes that are not required. The panel's own display update then runs
 * with the same arguments.
 */
package attributepanel

import android.content.Context
import android.widget.LinearLayout
import app.colors.ColorPalette
import app.ui10.DateTimePanel
import java.util.Calendar

/**
 * A user interface associated with date time layouts only
 */
class DateAttributeListener(
        val panel: AttributePanel,
        context: Context,
        bottomPanel: LinearLayout,
        val mode2: Int) : DateTimePanel(context, bottomPanel) {

    override fun updateDisplay(calendar: Calendar, doCallback: Boolean) {
        val l = calendar.timeInMillis

        // A zero timestamp shown without a callback is treated as an unset time.
        if (l == 0L && !doCallback) {
            // set time as "not set"
            setMode(3)
            // The cast throws ClassCastException if this listener was given any other panel type.
            val panel = panel as DateTimeAttributePanel
            panel.ibClear.isEnabled = false
            panel.ibClear.setColorFilter(ColorPalette.disabled)

        } else {
            // set time as standard
            setMode(1)

            val panel = panel as DateTimeAttributePanel
            // A missing attribute counts as required, so the clear button stays disabled.
            val attr = panel.attribute

            // setup enabled state according to attribute
            panel.ibClear.isEnabled = !(attr?.isRequired ?: true)

            val enabled = panel.ibClear.isEnabled()
            if (enabled) {
                panel.ibClear.clearColorFilter()
            } else {
                panel.ibClear.setColorFilter(ColorPalette.disabled)
            }
        }

        super.updateDisplay(calendar, doCallback)
    }

}
