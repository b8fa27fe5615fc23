package app.settings.ui;

import android.content.DialogInterface;

import com.dradenia.locus.settings.custom.SliderPreference;

/**
 * Saves or reverts the selected slider value when its dialog is dismissed.
 */
public final class SliderDismissListener implements DialogInterface.OnDismissListener {

    // check if value was confirmed by press of dialog's positive button
    public final boolean[] confirmed;
    public final SliderPreference p;

    /**
     * confirmed is a one-element array so code outside this listener, such as the positive button
     * handler, can set the flag after the listener is created.
     */
    public SliderDismissListener(boolean[] confirmed, SliderPreference pref) {
        this.confirmed = confirmed;
        this.p = pref;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Confirmed: the selected value becomes the saved value and the summary is updated.
        // Otherwise the selection is rolled back so the preference keeps its last saved value.
        if (confirmed[0]) {
            p.savedValue = p.selectedValue;
            p.updateSummary();
        } else {
            // set selected value again back to
            // saved value
            p.selectedValue = p.savedValue;
        }
    }
}
