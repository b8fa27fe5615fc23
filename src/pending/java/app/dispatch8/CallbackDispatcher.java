package app.dispatch8;

import android.widget.DatePicker;
import android.widget.TimePicker;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;
import app.ui10.DateTimePanel;

import java.util.Calendar;

/**
 * Button actions of the dialogs that several screens open; mode picks the action:
 * 11 takes the hour and minute of a TimePicker (argument) into a DateTimePanel (target),
 * 12 takes the date of a DatePicker (argument) into a DateTimePanel (target).
 * The value then counts as picked by the user.
 */
public final class CallbackDispatcher implements ButtonAction {

    public final int mode;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public boolean onClick(SidePanelDialog dialog, int which) {
        switch (mode) {
            case 11: {
                DateTimePanel panel = (DateTimePanel) target;
                TimePicker picker = (TimePicker) argument;
                Calendar calendar = panel.calendar;
                calendar.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
                calendar.set(Calendar.MINUTE, picker.getCurrentMinute());
                panel.updateDisplay(calendar, true);
                return true;
            }
            case 12: {
                DateTimePanel panel = (DateTimePanel) target;
                DatePicker picker = (DatePicker) argument;
                Calendar calendar = panel.calendar;
                calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                panel.updateDisplay(calendar, true);
                return true;
            }
            default:
                throw new IllegalArgumentException("Unknown mode " + mode);
        }
    }
}
