/*
 * Validates and saves the inputs of two preference dialogs when a button is clicked, and caseId
 * picks the dialog. Case 0 serves GPS auto-off and any other id serves the user parameters. Each
 * numeric field is parsed with a FunctionSwitch range predicate, and the next field is read only
 * if the previous one yields a finite double. All preference fields are written together, and
 * refreshPending is set on the fragment, only after every value passes. Otherwise onClick returns
 * false and the preference is left untouched.
 */
package app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import bindings.SwitchRowBinding;

import com.dradenia.android.library.androidCore.settings.values.PrefCustom;
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout;
import com.dradenia.locus.settings.dialogs.PrefGpsAutoOff;
import com.dradenia.locus.settings.dialogs.PrefUserParams;

import app.ui10.DateTimePanel;

import app.common.AppFormatter;

import app.util5.AppHelper;

import app.notify.PreferenceDialog;

import app.dialog.ButtonAction;
import app.dialog.SidePanelDialog;

import units.FormatterWeight;
import units.LengthUnit;

import mapitem.Sex;

import app.util.AppUtil;

import app.store3.RadioGroupClickListener;

public final class InputValidator implements ButtonAction {

    public final int caseId;
    /**
     * The views, states and holder are stored loosely typed. Their concrete types must match what
     * the chosen case casts them to, or onClick throws ClassCastException.
     */
    public final View firstView;
    public final Object firstObject;
    public final View secondView;
    public final PrefCustom prefCustom;
    public final Object firstState;
    public final Object secondState;
    public final PreferenceDialog dataHolder;

    public InputValidator(View firstView, Object firstObject, View secondView, PrefCustom prefCustom,
                          Object firstState, Object secondState, PreferenceDialog dataHolder, int caseId) {
        this.caseId = caseId;
        this.firstView = firstView;
        this.firstObject = firstObject;
        this.secondView = secondView;
        this.prefCustom = prefCustom;
        this.firstState = firstState;
        this.secondState = secondState;
        this.dataHolder = dataHolder;
    }

    /**
     * Validates the entered values and stores them into the preference.
     *
     * @return true if all values were valid and stored, false otherwise
     */
    @Override
    public final boolean onClick(SidePanelDialog dialog, int which) {
        int i = this.caseId;
        PreferenceDialog prefDialog = this.dataHolder;
        Object state2 = this.secondState;
        Object state = this.firstState;
        PrefCustom pref = this.prefCustom;
        View thirdInput = this.secondView;
        Object secondInput = this.firstObject;
        View firstInput = this.firstView;
        // Remains false unless every nested check below succeeds.
        boolean accepted = false;
        switch (i) {
            case 0: {
                InputTextLayout pauseInput = (InputTextLayout) firstInput;
                InputTextLayout accuracyInput = (InputTextLayout) secondInput;
                InputTextLayout searchTimeInput = (InputTextLayout) thirdInput;
                PrefGpsAutoOff autoOff = (PrefGpsAutoOff) pref;
                SwitchRowBinding enabledRow = (SwitchRowBinding) state;
                CompoundButton keepOnCheckbox = (CheckBox) state2;
                PreferenceDialog gpsDialog = (PrefGpsAutoOff.PrefGpsAutoOffFragment) prefDialog;
                AppFormatter formatter = AppFormatter.INSTANCE;
                // FunctionSwitch(0) requires at least 10, case 1 at least 1 and case 2 at least
                // 15. A value is used only when isFiniteDouble holds for the parsed result.
                double pauseLength = AppFormatter.readValue(pauseInput.getEditText(),
                        AppFormatter.getPowerFormats(), new FunctionSwitch(0));
                if (AppHelper.isFiniteDouble(pauseLength)) {
                    double minAccuracy = AppFormatter.readValue(accuracyInput.getEditText(),
                            AppFormatter.getWeightFormats(), new FunctionSwitch(1));
                    if (AppHelper.isFiniteDouble(minAccuracy)) {
                        double maxSearchTime = AppFormatter.readValue(searchTimeInput.getEditText(),
                                AppFormatter.getPowerFormats(), new FunctionSwitch(2));
                        if (AppHelper.isFiniteDouble(maxSearchTime)) {
                            // Writes start only after all three values passed, so the preference
                            // is never partly updated.
                            autoOff.enabled = ((CompoundButton) enabledRow.switchView).isChecked();
                            // The int cast truncates toward zero, so 12.9 is stored as 12.
                            // minAccuracy is narrowed to float.
                            autoOff.pauseLength = (int) pauseLength;
                            autoOff.minAccuracy = (float) minAccuracy;
                            autoOff.maxSearchTime = (int) maxSearchTime;
                            autoOff.keepEnabled = keepOnCheckbox.isChecked();
                            // Marks the GPS dialog fragment so its pending change is picked up.
                            gpsDialog.refreshPending = true;
                            accepted = true;
                        }
                    }
                }
                return accepted;
            }
            default: {
                EditText heightText = (EditText) firstInput;
                LengthUnit lengthUnit = (LengthUnit) secondInput;
                EditText weightText = (EditText) thirdInput;
                PrefUserParams params = (PrefUserParams) pref;
                RadioGroupClickListener listener = (RadioGroupClickListener) state;
                DateTimePanel dateTimePanel = (DateTimePanel) state2;
                PreferenceDialog userDialog = (PrefUserParams.PrefFragment) prefDialog;
                AppFormatter formatter = AppFormatter.INSTANCE;
                heightText.getClass();
                // FunctionSwitch(11) accepts parsed heights from 0.5 to 2.5 inclusive, and
                // FunctionSwitch(12) accepts weights of at least 10000.
                double height = AppUtil.getTextValue(heightText, lengthUnit, new FunctionSwitch(11));
                if (AppHelper.isFiniteDouble(height)) {
                    weightText.getClass();
                    // The weight ratio formats must be a UnitWeight for the cast to succeed.
                    app.units.UnitWeight formatterWeight = (app.units.UnitWeight) AppFormatter.getWeightRatioFormats();
                    FunctionSwitch functionSwitch = new FunctionSwitch(12);
                    formatterWeight.getClass();
                    double weight = AppUtil.getTextValue(weightText, formatterWeight, functionSwitch);
                    if (AppHelper.isFiniteDouble(weight)) {
                        // The checked radio index selects from Sex.orderedList, so the index must
                        // lie within that list.
                        params.sex = (Sex) Sex.orderedList.get(listener.getCheckedIndex());
                        params.birthDate = dateTimePanel.getMillis();
                        params.height = (float) height;
                        params.weight = (float) weight;
                        // Profile is cleared whenever height, weight, sex or birth date are saved.
                        params.profile = null;
                        userDialog.refreshPending = true;
                        accepted = true;
                    }
                }
                return accepted;
            }
        }
    }
}
