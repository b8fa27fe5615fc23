/*
 * A dialog button action bound to one altitude offset value. On a click with any button index, it
 * stores the value in the fragment's altitudeOffset and then has the activity apply its settings,
 * returning true.
 */
package app.altitude.ui;

import com.dradenia.locus.gui.activities.AltitudeManagerActivity;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

public final class ValueChangeListener implements ButtonAction {
    public final AltitudeManagerActivity.PressureSensorFragment owner;
    public final float value;

    public ValueChangeListener(AltitudeManagerActivity.PressureSensorFragment owner, float value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final boolean onClick(SidePanelDialog sidePanelDialog, int buttonIndex) {
        float f = this.value;
        AltitudeManagerActivity.PressureSensorFragment pressureSensorFragment = this.owner;
        // The offset is stored before applySettings runs, not after.
        pressureSensorFragment.altitudeOffset = f;
        int i = AltitudeManagerActivity.BASICS_TAB;
        pressureSensorFragment.activity.applySettings();
        return true;
    }
}
