/*
 * Click handling for the pressure sensor fragment, chosen by kind. Kind 0 opens a popup list
 * anchored at the clicked view with two entries, ids 1 and 2, and routes item clicks to an
 * ActionDispatcher with code 11. Any other kind serves the altitude-source radio buttons. It shows
 * a pressure sensor warning when pressure is enabled. It then enables the pressure field only for
 * the pressure radio, and the altitude field and its fetch button only for the altitude radio.
 */
package app.altitude.ui;

import android.view.View;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gui.activities.AltitudeManagerActivity;

import app.ActionDispatcher;
import app.common.ResourceStrings;
import app.sheet.AttachmentsPanelBuilder;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final AltitudeManagerActivity.PressureSensorFragment owner;

    public ButtonClickListener(AltitudeManagerActivity.PressureSensorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        boolean z = false;
        AltitudeManagerActivity.PressureSensorFragment owner = this.owner;
        switch (kind) {
            case 0:
                AttachmentsPanelBuilder attachmentsPanelBuilder = new AttachmentsPanelBuilder(owner.activity, view);
                AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, 1L, R.string.gps, null, null, 12);
                AttachmentsPanelBuilder.addItem(attachmentsPanelBuilder, 2L, R.string.add_elevation, null, null, 12);
                // The listener is attached before show, so the first item click is already routed.
                attachmentsPanelBuilder.onItemClickListener = new ActionDispatcher(owner, 11);
                attachmentsPanelBuilder.show(false);
                return;
            default:
                // The warning appears only while pressure is enabled. The contentText key lets the user
                // suppress it for later clicks.
                if (owner.activity.pressureEnabled) {
                    String str = ResourceStrings.getString(R.string.pressure_sensor_problem_01) + "<br /><br />" + ResourceStrings.getString(R.string.pressure_sensor_problem_02);
                    DialogBuilder dialogBuilder = new DialogBuilder(owner.activity, DialogType.WARNING);
                    dialogBuilder.message = str;
                    dialogBuilder.contentText = "KEY_B_DONT_ASK_PRESSURE_SENSOR_PROBLEM";
                    DialogBuilder.show(dialogBuilder);
                }
                // Views are compared by identity, so a clicked view that is neither radio disables
                // all three controls.
                owner.pressureEdit.setEnabled(view == owner.byPressureRadio);
                if (view == owner.byAltitudeRadio) {
                    z = true;
                }
                owner.altitudeEdit.setEnabled(z);
                owner.getAltitudeButton.setEnabled(z);
                return;
        }
    }
}
