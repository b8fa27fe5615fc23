/*
 * Reads the dialog's arguments from saved state once, at construction: "date" may be absent and
 * then stays null, while "request_key" must be present.
 */
package app.dialog2;

import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;

public final class DateDialogArgs extends EventViewModel {
    public final Long date;
    public final String requestKey;

    public DateDialogArgs(SavedStateHandle savedStateHandle) {
        savedStateHandle.getClass();
        this.date = (Long) savedStateHandle.get("date");
        Object requestKeyValue = savedStateHandle.get("request_key");
        // Throws NullPointerException here if no request key was saved.
        requestKeyValue.getClass();
        this.requestKey = (String) requestKeyValue;
    }
}
