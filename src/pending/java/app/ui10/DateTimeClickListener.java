/*
 * Click handler for a DateTimePanel. Mode 0 opens a dialog holding a DatePicker and any other mode
 * one holding a TimePicker. Each picker starts from the panel's calendar, and each dialog has a
 * cancel button and an OK button that passes the panel and the picker to a CallbackDispatcher.
 */
package app.ui10;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import app.common.AppContext;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.dialog.DialogBuilder;
import app.dispatch8.CallbackDispatcher;

import com.dradenia.gis.t4gis.R;

import java.util.Calendar;

public final class DateTimeClickListener implements View.OnClickListener {
    public final DateTimePanel dialog;
    public final int mode;

    public DateTimeClickListener(DateTimePanel dateTimePanel, int i) {
        this.mode = i;
        this.dialog = dateTimePanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i3 = this.mode;
        DateTimePanel dateTimePanel = this.dialog;
        switch (i3) {
            case 0:
                final DatePicker datePicker = new DatePicker(dateTimePanel.context);
                // Panel mode 3 seeds the date from today instead of the panel's calendar. Calendar
                // fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH.
                if (dateTimePanel.mode == 3) {
                    Calendar calendar = Calendar.getInstance();
                    datePicker.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
                } else {
                    datePicker.updateDate(dateTimePanel.calendar.get(1), dateTimePanel.calendar.get(2), dateTimePanel.calendar.get(5));
                }
                int densityDpi = ScreenMetrics.densityDpi;
                // The calendar view is shown according to the isTablet boolean resource.
                datePicker.setCalendarViewShown(ResourceStrings.getBoolean(R.bool.isTablet, true));
                DialogBuilder dialogBuilder = new DialogBuilder(dateTimePanel.context, true);
                dialogBuilder.customView = datePicker;
                dialogBuilder.wrapContent = false;
                // OK hands the panel and this DatePicker to CallbackDispatcher action 12, while
                // the time dialog uses action 11.
                dialogBuilder.setPositive(R.string.ok, new CallbackDispatcher(12, dateTimePanel, datePicker));
                dialogBuilder.setCancel();
                // The date dialog is built with the builder's own size, whereas the time dialog
                // goes through DialogBuilder.showDefault.
                dialogBuilder.build(dialogBuilder.size).show();
                return;
            default:
                final TimePicker timePicker = new TimePicker(dateTimePanel.context);
                AppFormatter appFormatter = AppFormatter.instance;
                // The 12/24-hour display follows the system format for the app context. Fields 11
                // and 12 are HOUR_OF_DAY and MINUTE, and unlike the date picker, the time picker
                // ignores panel mode 3.
                timePicker.setIs24HourView(Boolean.valueOf(DateFormat.is24HourFormat(AppContext.getApp())));
                timePicker.setCurrentHour(Integer.valueOf(dateTimePanel.calendar.get(11)));
                timePicker.setCurrentMinute(Integer.valueOf(dateTimePanel.calendar.get(12)));
                DialogBuilder dialogBuilder2 = new DialogBuilder(dateTimePanel.context, true);
                dialogBuilder2.customView = timePicker;
                dialogBuilder2.wrapContent = false;
                dialogBuilder2.setPositive(R.string.ok, new CallbackDispatcher(11, dateTimePanel, timePicker));
                dialogBuilder2.setCancel();
                DialogBuilder.showDefault(dialogBuilder2);
                return;
        }
    }
}
