/*
 * A checkbox listener for the altitude settings fragment that copies the new checked state into a
 * flag on the activity. Kind 0 sets correctionEnabled, and any other kind sets pressureEnabled.
 */
package app.altitude.ui;

import android.widget.CompoundButton;

import com.dradenia.locus.gui.activities.AltitudeManagerActivity;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AltitudeManagerActivity.SettingsFragment fragment;

    public CheckedChangeHandler(AltitudeManagerActivity.SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int kind = this.kind;
        BaseAltitudeFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // This reads fragment.activity, so a callback before onAttach throws
                // NullPointerException.
                fragment.activity.correctionEnabled = checked;
                return;
            default:
                // The pressure warning in ButtonClickListener reads this flag, so toggling it
                // changes whether that warning appears.
                fragment.activity.pressureEnabled = checked;
                return;
        }
    }
}
