/*
 * Presents three altitude settings tabs in a view pager and writes them to preferences when the
 * Set button is pressed. The tabs are basic toggles with elevation spinners, the altitude offset
 * source, and pressure sensor calibration. The activity holds the shared flags correctionEnabled,
 * pressureEnabled and hasPressureSensor; onCreate computes them before the pager exists, and the
 * fragments read them in onCreateView and refresh. applySettings checks the offset tab and then
 * the pressure tab, switching to the first failing tab and returning false. Only when both pass
 * does it save every preference, notify LocationState, refresh the main activity and finish.
 * PressureSensorFragment listens on the event bus for a DoubleHolder pressure value, from which it
 * derives a sea-level pressure for a confirmation dialog.
 */
package com.dradenia.locus.gui.activities;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.actions4.ActionSwitch;

import app.altitude.ui.BaseAltitudeFragment;
import app.altitude.ui.ButtonClickListener;
import app.altitude.ui.CheckedChangeHandler;
import app.altitude.ui.ValueChangeListener;

import app.util.android.AndroidUtils;
import app.util.android.ViewPagers;
import app.util.android.GenericCallbackHandler;

import app.ui10.BaseActivity;

import app.colors.IconBuilder;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.android.library.androidCore.settings.values.PrefFloat;
import com.dradenia.android.library.androidCore.settings.values.PrefInteger;
import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx;
import com.dradenia.android.library.androidCore.ui.views.ColoredHintView;
import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.Prefs;
import com.google.android.gms.internal.firebase_auth_api.y8_2;

import app.common.AppContext;
import app.common.AppFormatter;
import app.common.ResourceStrings;

import app.compass2.PressureSensorTask;
import compass.SensorUtils;

import dialog.DialogActions;
import app.dialog.DialogBuilder;
import app.dialog.SidePanelActivity;

import dialogaction.DialogClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import features.Logger2;

import app.flow.BaseMainActivity;

import format.StringFormatter;
import app.commands.FormSubmitCommand;

import fragment.FragmentHelper;

import app.geoid.GeoidHelper;

import app.handler.AppTaskHandler;
import app.handler.MultiCallback;

import app.holder.DoubleHolder;

import host.ActionHost;

import app.net.HtmlTextUtils;

import java.util.ArrayList;

import app.list2.ActionClickListener;

import app.listitem.ItemListAdapter2;
import app.listitem.ListItemParams;

import location.LocationState;

import manual.ManualHelper;

import org.greenrobot.eventbus.ThreadMode;

import app.parse.ValueParser;

import app.premium.FeatureRestriction;

import app.store3.RadioGroupClickListener;

import app.coordinate.ServiceHelpers;

import app.task4.TaskProgressDialog;

import app.ui4.AnalyticsParams;
import app.ui4.DialogType;
import app.kml2.MessageDialog;
import app.ui4.ViewUtils;
import app.ui4.ViewUtils2;

import app.units.UnitAltitude;
import app.units.UnitFormatter;

import app.util5.AppHelper;

import visibility.ViewAnimations;

/**
 * Altitude manager used for advanced configuration of specific parameters
 * regarding elevation and altitude correction.
 */
public class AltitudeManagerActivity extends BaseActivity {

    /**
     * Position of the basics tab.
     */
    public static final int
            BASICS_TAB = 0;

    /**
     * Pager instance.
     */
    public AltitudeManagerPagerAdapter pagerAdapter;
    /**
     * Pager holding the three tabs; its current position is what onSaveInstanceState saves, what
     * applySettings switches on failure, and what getContent maps to analytics names.
     */
    public ViewPagerEx viewPager;

    /**
     * True when SensorManager reports a default TYPE_PRESSURE sensor; when false, the pressure
     * toggle's switch and all three calibration radio buttons are disabled.
     */
    public boolean hasPressureSensor;
    /**
     * Working copy of the offset switch, seeded from Prefs.correctionPref or the saved state;
     * applySettings checks the correction tab only while it is true.
     */
    public boolean correctionEnabled;
    /**
     * Working copy of the pressure switch, seeded from the visibility preference or the saved
     * state and forced false without a pressure sensor; it gates the pressure tab checks in
     * applySettings.
     */
    public boolean pressureEnabled;

    public static void launch(SidePanelActivity activity) {
        // The result of y8_2.prim.M0 with default 0L is cast to Long and handed to the new
        // activity as the "tabId" extra; onStop passes the current tab's item id to Y0 with the
        // same key string.
        long lastTabId = (Long) y8_2.prim.M0(0L, "KEY_L_ALTITUDE_MANAGER_LAST_TAB_ID");
        Intent i = new Intent(activity, AltitudeManagerActivity.class);
        i.putExtra("tabId", lastTabId);
        activity.startActivity(i);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if device does not have pressure sensor we need to restrict click
        SensorManager sensorManager = SensorUtils.getSensorManager();
        // Checked once per creation; the result overrides pressureEnabled below and later disables
        // the pressure controls in the fragments.
        hasPressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null;

        // restore instance state
        correctionEnabled = ((PrefBoolean) Prefs.correctionPref.getValue()).getValue();
        // Preferences give the starting values, then a non-null saved state overrides both, so
        // after re-creation the flags hold what onSaveInstanceState wrote rather than the stored
        // preferences.
        pressureEnabled = Prefs.getVisibilityPref().getValue();
        if (savedInstanceState != null) {
            correctionEnabled = savedInstanceState.getBoolean("enabledCorr");
            pressureEnabled = savedInstanceState.getBoolean("enabledPres");
        }
        // Runs after the saved-state restore, so no stored or saved value can turn pressure
        // handling on without the sensor; e.g. a preference of true with no sensor still yields
        // pressureEnabled = false.
        if (!hasPressureSensor) {
            pressureEnabled = false;
        }

        // setup layout
        ViewUtils2.setupActivityLayout(this, R.layout.base_screen_view_pager, getString(R.string.altitude_manager));

        // setup view pager
        pagerAdapter = new AltitudeManagerPagerAdapter(this);

        // Built only after the flags above are set, because the fragments read correctionEnabled,
        // pressureEnabled and hasPressureSensor through their activity field while building and
        // refreshing views.
        viewPager = ViewPagers.findViewPager(this, pagerAdapter, new ActionHost(this, savedInstanceState));

        // show right panel
        PanelButtons pb = (PanelButtons) findViewById(R.id.panel_buttons);
        // Set runs the full check-and-save path; its boolean result is ignored here, so on failure
        // the activity simply stays open on the tab that failed.
        pb.setButton(-1, R.string.set, new OnClickListener() {
            @Override
            public void onClick(View v) {
                applySettings();
            }
        });
        // Cancel closes the activity without writing any preference, discarding edits on every
        // tab.
        pb.setButton(-2, R.string.cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // register manual button
        if (item.getItemId() == 1365) {
            // Only menu item id 1365 is consumed here, opening manual page 18, the same page
            // number onCreateOptionsMenu passes when adding the manual item; any other item falls
            // through to the superclass.
            ServiceHelpers.getPrefs().getPrefs().showManualPage(this, 18);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ManualHelper manualHelper = ServiceHelpers.getPrefs().getPrefs();
        ManualHelper.addManualMenuItem(manualHelper, this, menu, 18);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the pager position together with both working flags; onCreate reads "enabledCorr"
        // and "enabledPres" back before the pager is built.
        outState.putInt("tabId", viewPager.getCurrentItem());
        outState.putBoolean("enabledCorr", correctionEnabled);
        outState.putBoolean("enabledPres", pressureEnabled);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passes the pager's item id for the current position, not the position itself, with the
        // key string that launch also passes to M0.
        com.google.android.gms.internal.firebase_auth_api.y8_2.prim.Y0(pagerAdapter.getItemId(viewPager.getCurrentItem()),
                "KEY_L_ALTITUDE_MANAGER_LAST_TAB_ID");
    }

    /**
     * Main method for applying current record to preference settings.
     *
     * @return TRUE if settings are applied, FALSE if not
     */
    public final boolean applySettings() {
        // get access to fragments
        SettingsFragment settingsFragment = (SettingsFragment) pagerAdapter.getItem(0L);
        // Fragments are fetched by item id: 0 for basic settings, 1 for correction, and 2 for
        // pressure further down. The redirects below treat these as the same tabs as pager
        // positions 0, 1 and 2, which matches getContent.
        CorrectionFragment correctionFragment = (CorrectionFragment) pagerAdapter.getItem(1L);

        // (0)  Verify correction related part
        boolean isOK;
        // Checking phase: no preference is written until both the correction and pressure checks
        // pass, so any failure leaves stored settings unchanged. With correction disabled, the
        // whole tab is accepted whatever its fields contain.
        if (correctionFragment.activity.correctionEnabled) {
            // check correction source
            if (correctionFragment.sourceGroup.getCheckedIndex() == 0) {
                // manual source chosen
                double aCor = AppFormatter.readNumber(correctionFragment.manualEdit,
                        AppFormatter.getDistanceFormats(), new ActionSwitch(4));
                // Manual source (index 0) passes only when readNumber yields a finite value; a NaN
                // or infinite result fails and sends the user back to this tab.
                isOK = AppHelper.isFiniteDouble(aCor);
            } else if (correctionFragment.sourceGroup.getCheckedIndex() == 1) {
                // check if geoid file is available
                if (GeoidHelper.getGeoid2().isAvailable()) {
                    // geoid available - commit
                    isOK = true;
                } else {
                    // geoid not available - ask user to download it
                    MultiCallback onDownload = new MultiCallback(correctionFragment, 18);
                    // Geoid source (index 1) without geoid data opens a question dialog whose
                    // Download button uses MultiCallback(correctionFragment, 18) and whose Cancel
                    // only dismisses. This call returns false either way, and GeoidDownloadTask
                    // calls applySettings again after a successful download.
                    MessageDialog dialog = new MessageDialog(correctionFragment.activity, DialogType.QUESTION);
                    dialog.setMessage(R.string.file_with_geoid_missing);
                    dialog.positiveText = R.string.download;
                    dialog.positiveListener = onDownload;
                    DialogClickListener onCancel = DialogActions.DISMISS;
                    dialog.negativeText = R.string.cancel;
                    dialog.negativeListener = onCancel;
                    MessageDialog.show(dialog);
                    isOK = false;
                }
            } else if (correctionFragment.sourceGroup.getCheckedIndex() == 2) {
                // NMEA source, nothing to verify
                isOK = true;
            } else {
                // unknown correction source
                isOK = false;
            }
        } else {
            isOK = true;
        }
        // redirect to correction tab
        if (!isOK) {
            // Shows the correction tab so the user sees what stopped the save; the pressure tab is
            // not checked in this call.
            viewPager.setCurrentItem(1);
            return false;
        }

        // (1)  Verify pressure sensor related part
        PressureSensorFragment pressureSensorFragment = (PressureSensorFragment) pagerAdapter.getItem(2L);
        // Offset that gets stored when the manual field cannot be read as a finite number,
        // including when correction is off or another source is chosen.
        double correction = 0.0;
        if (pressureSensorFragment.activity.pressureEnabled) {
            // check pressure source
            if (pressureSensorFragment.sourceGroup.getCheckedIndex() == 0) {
                // automatic source is available only with required feature
                FeatureRestriction restriction = Logger2.featureRestriction;
                // Without access, showDisabledDialog is called and saving stops on the pressure tab.
                if (restriction.isEnabled()) {
                    isOK = true;
                } else {
                    restriction.showDisabledDialog(pressureSensorFragment.activity, "altitude_pressure_automatic");
                    isOK = false;
                }
            } else if (pressureSensorFragment.sourceGroup.getCheckedIndex() == 1) {
                // read and verify pressure value from the field
                EditText pressureEdit = pressureSensorFragment.pressureEdit;
                // Calibration by pressure (index 1): the trimmed text is parsed, and a result of
                // exactly 0.0 marks the field with an error and leaves p as NaN. Null text also
                // leaves NaN, so both cases fail the finite check; e.g. "1013.2" gives p = 1013.2
                // and passes.
                String ins = ServiceHelpers.getTrimmedText(pressureEdit, true);
                double p = Double.NaN;
                if (ins != null) {
                    double parsed = ValueParser.toDoubleOrZero(ins);
                    if (parsed == 0.0) {
                        ServiceHelpers.showFieldError(pressureEdit, 1);
                    } else {
                        p = parsed;
                    }
                }
                isOK = AppHelper.isFiniteDouble(p);
            } else if (pressureSensorFragment.sourceGroup.getCheckedIndex() != 2
                    || pressureSensorFragment.altitudeOffset != 0.0) {
                // Reached for any index other than 0, 1 and 2, or for index 2 when altitudeOffset
                // is already non-zero; e.g. index 2 with an offset of 1.5 passes without a new
                // measurement.
                isOK = true;
            } else {
                // read and verify altitude value from the field
                double aSea = AppFormatter.readNumber(pressureSensorFragment.altitudeEdit,
                        pressureSensorFragment.altitudeCalculator, new ActionSwitch(6));
                // Index 2 with a zero offset starts a measurement: a finite altitude is kept in
                // pressureAltitude, and a PressureSensorTask is shown in a progress dialog tagged
                // "DIALOG_TASK_LOAD_PRESSURE".
                if (AppHelper.isFiniteDouble(aSea)) {
                    // write altitude value used for calibration and
                    // launch task that loads current pressure value
                    pressureSensorFragment.pressureAltitude = (float) aSea;
                    PressureSensorTask bp = new PressureSensorTask();
                    TaskProgressDialog dialog = new TaskProgressDialog();
                    dialog.setTaskInfo(bp);
                    FragmentHelper.showTaskDialog(pressureSensorFragment.activity,
                            dialog, "DIALOG_TASK_LOAD_PRESSURE");
                }
                // Always false on this branch, so this call never saves; the user stays on the
                // pressure tab while the measurement runs, or to fix a non-finite altitude.
                isOK = false;
            }
        } else {
            isOK = true;
        }
        // redirect to pressure sensor tab
        if (!isOK) {
            // Shows the pressure tab; the correction tab passed its checks, but none of its
            // settings have been written yet.
            viewPager.setCurrentItem(2);
            return false;
        }

        // (2) Save correction settings
        ((PrefInteger) Prefs.correctionSource.getValue()).setValue(correctionFragment.sourceGroup.getCheckedIndex());
        // Saving phase, reached only after both checks pass. The source index is stored unchanged
        // and the manual field is read again; a NaN reading keeps correction at 0.0, so the stored
        // offset becomes 0.
        double cor = AppFormatter.readNumber(correctionFragment.manualEdit,
                AppFormatter.getDistanceFormats(), new ActionSwitch(5));
        if (AppHelper.isFiniteDouble(cor)) {
            correction = cor;
        }
        ((PrefFloat) Prefs.manualCorrection.getValue()).setValue((float) correction);

        // (3) Save pressure sensor settings
        ((PrefInteger) Prefs.pressureMode.getValue()).setValue(pressureSensorFragment.sourceGroup.getCheckedIndex());
        // The calibration pressure is parsed from the raw, untrimmed field text; a stored 0 is
        // treated by onCreateView as unset and is not written back into the field.
        float calibration = ValueParser.toFloatOrZero(
                pressureSensorFragment.pressureEdit.getText().toString());
        ((PrefFloat) Prefs.pressureCalibration.getValue()).setValue(calibration);
        // pressureAltitude goes to Y0 with the same key string that the fragment's field
        // initializer passes to M0, and altitudeOffset is written to pressureAltitudeOffset as it
        // stands.
        y8_2.prim.Y0(pressureSensorFragment.pressureAltitude, "KEY_F_SENSORS_PRESSURE_ALTITUDE_VALUE");
        ((PrefFloat) Prefs.pressureAltitudeOffset.getValue()).setValue(pressureSensorFragment.altitudeOffset);

        // notify location state about changed altitude settings
        synchronized (LocationState.lock) {
            // Called while holding LocationState.lock, after the correction and pressure
            // preferences above have been written.
            LocationState.onAltitudeSettingsChanged();
        }

        // (4)  Save settings
        // correction enabled/disabled
        boolean corEnabled = ((CompoundButton) settingsFragment.correctionToggle.getExtra()).isChecked();
        ((PrefBoolean) Prefs.correctionPref.getValue()).setValue(corEnabled);

        // pressure sensor enabled/disabled
        boolean presEnabled = ((CompoundButton) settingsFragment.pressureToggle.getExtra()).isChecked();
        // The enabled switches are saved from the toggle widgets' checked state, not from
        // correctionEnabled and pressureEnabled, which drove the checks above.
        Prefs.getVisibilityPref().setValue(presEnabled);

        // elevation data spinner
        long val = ((ListItemParams) settingsFragment.elevationDataSpinner.getSelectedItem()).itemId;
        // Spinner item ids (0 to 2 here, 0 to 4 for the filter below) are stored as ints, while
        // onCreateView selects by the stored value as a position, so ids and positions must stay
        // equal.
        Prefs.getCountPref().setValue((int) val);

        // elevation filter spinner
        val = ((ListItemParams) settingsFragment.elevationFilterSpinner.getSelectedItem()).itemId;
        ((PrefInteger) Prefs.elevationFilter.getValue()).setValue((int) val);

        // and refresh active activity
        BaseMainActivity a = AppContext.mainActivity;
        // A null or finishing main activity is treated as absent, and no refresh is requested.
        if (a == null || a.isFinishing()) {
            a = null;
        }
        if (a != null) {
            a.refreshContent();
        }

        // finish activity
        finish();
        // True only after every preference write and the finish call; every false return happens
        // before any preference is touched.
        return true;
    }

    @Override
    public final AnalyticsParams getContent() {
        // Maps pager positions 0, 1 and 2 to analytics screen names; any other position returns
        // null.
        long tab = viewPager.getCurrentItem();
        if (tab == BASICS_TAB) {
            return new AnalyticsParams("Altitude manager, Basics tab", "BasicsFragment", null, null);
        }
        if (tab == 1) {
            return new AnalyticsParams("Altitude manager, Offset tab", "CorrectionFragment", null, null);
        }
        if (tab == 2) {
            return new AnalyticsParams("Altitude manager, Pressure tab", "PressureSensorFragment", null, null);
        }
        return null;
    }

    /**
     * Fragment for basic elevation controls. There can be found basic visibility
     * settings and elevation data related settings.
     */
    public static class SettingsFragment extends BaseAltitudeFragment {

        public Spinner elevationFilterSpinner;
        /**
         * The code uses getPrimary as the padded View, getSecondary as the title TextView, and
         * getExtra as the CompoundButton whose checked state applySettings saves.
         */
        public AppTaskHandler.Handle2<CompoundButton> correctionToggle;
        public AppTaskHandler.Handle2<CompoundButton> pressureToggle;
        public Spinner elevationDataSpinner;

        @Override
        public final void refresh() {
            // Re-applies the activity's working flags to both toggles, so the tab reflects the
            // current correctionEnabled and pressureEnabled.
            correctionToggle.setChecked2(activity.correctionEnabled);
            pressureToggle.setChecked2(activity.pressureEnabled);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.altitude_manager_settings_fragment, container, false);

            // setup correction part toggle
            correctionToggle = new AppTaskHandler.Handle2<>((View) v.findViewById(R.id.toggle_correction));
            ((View) correctionToggle.getPrimary()).setPadding(0, 0, 0,
                    ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half));
            String correctionTitle = ResourceStrings.getString(R.string.use_altitude_offset);
            ((TextView) correctionToggle.getSecondary()).setText(correctionTitle == null ? "" : correctionTitle);
            correctionToggle.setChecked2(activity.correctionEnabled);
            // The correction toggle registers CheckedChangeHandler with 0 and the pressure toggle
            // with 1; that argument is the only difference between their listeners.
            correctionToggle.setListener(new CheckedChangeHandler(this, 0));

            // setup pressure sensor part toggle
            pressureToggle = new AppTaskHandler.Handle2<>((View) v.findViewById(R.id.toggle_pressure));
            ((View) pressureToggle.getPrimary()).setPadding(0, 0, 0,
                    ResourceStrings.getDimensionPixelSize(R.dimen.component_padding_half));
            String pressureTitle = ResourceStrings.getString(R.string.use_pressure_sensor);
            ((TextView) pressureToggle.getSecondary()).setText(pressureTitle != null ? pressureTitle : "");
            pressureToggle.setChecked2(activity.pressureEnabled);
            // The pressure row is always made visible, but its switch is enabled only when the
            // device has a pressure sensor, so without one the stored choice shows but cannot be
            // changed.
            ViewUtils.setVisible((View) pressureToggle.getPrimary(), true, true);
            ((CompoundButton) pressureToggle.getExtra()).setEnabled(activity.hasPressureSensor);
            pressureToggle.setListener(new CheckedChangeHandler(this, 1));

            // setup elevation data part
            TextView elevationHeader = (SubHeader) v.findViewById(R.id.subheader_elevation_data);
            // The header text comes from the count preference's restriction rather than straight
            // from the string resource.
            elevationHeader.setText(Prefs.getCountPref().restriction.getDefaultPrefRefValue(R.string.elevation_data));

            // setup elevation data spinner
            elevationDataSpinner = (Spinner) v.findViewById(R.id.spinner_elevation_data);
            // Elevation data options get item ids 0, 1 and 2 (no, optimize, replace); the last
            // item is added explicitly after the addAndCreateNext chain.
            ArrayList<ListItemParams> spdItems = new ArrayList<>();
            ListItemParams spdNo = new ListItemParams(0L);
            spdNo.title = R.string.srtm_data_usage_no;
            ListItemParams spdOptimize = FormSubmitCommand.addAndCreateNext(spdItems, spdNo, 1L);
            spdOptimize.title = R.string.srtm_data_usage_optimize;
            ListItemParams spdReplace = FormSubmitCommand.addAndCreateNext(spdItems, spdOptimize, 2L);
            spdReplace.title = R.string.srtm_data_usage_replace;
            spdItems.add(spdReplace);
            ItemListAdapter2 spdAdapter =
                    new ItemListAdapter2(
                    activity,
                    spdItems
            );
            elevationDataSpinner.setAdapter(spdAdapter);
            // The stored count preference is used as the selected position. When its restriction
            // is not enabled the spinner is disabled, but applySettings still saves its selected
            // item.
            elevationDataSpinner.setSelection(Prefs.getCountPref().getValue());
            elevationDataSpinner.setEnabled(Prefs.getCountPref().restriction.isEnabled());

            // setup elevation filter spinner
            elevationFilterSpinner = (Spinner) v.findViewById(R.id.spinner_elevation_filter);
            // Filter levels none, light, medium, heavy and ultra get ids 0 to 4, built the same
            // way as the data options above.
            ArrayList<ListItemParams> sefItems = new ArrayList<>();
            ListItemParams sefNone = new ListItemParams(0L);
            sefNone.title = R.string.pref_sensors_orient_filter_no_filter;
            ListItemParams sefLight = FormSubmitCommand.addAndCreateNext(sefItems, sefNone, 1L);
            sefLight.title = R.string.pref_sensors_orient_filter_ligth;
            ListItemParams sefMedium = FormSubmitCommand.addAndCreateNext(sefItems, sefLight, 2L);
            sefMedium.title = R.string.pref_sensors_orient_filter_medium;
            ListItemParams sefHeavy = FormSubmitCommand.addAndCreateNext(sefItems, sefMedium, 3L);
            sefHeavy.title = R.string.pref_sensors_orient_filter_heavy;
            ListItemParams sefUltra = FormSubmitCommand.addAndCreateNext(sefItems, sefHeavy, 4L);
            sefUltra.title = R.string.pref_sensors_orient_filter_ultra;
            sefItems.add(sefUltra);
            ItemListAdapter2 sefAdapter = new ItemListAdapter2(
                    activity,
                    sefItems);
            elevationFilterSpinner.setAdapter(sefAdapter);
            elevationFilterSpinner.setSelection(((PrefInteger) Prefs.elevationFilter.getValue()).getValue());
            elevationFilterSpinner.setEnabled(((PrefInteger) Prefs.elevationFilter.getValue()).restriction.isEnabled());

            return v;
        }
    }

    /**
     * Fragment for setting the altitude offset (correction) and its source.
     */
    public static class CorrectionFragment extends BaseAltitudeFragment {

        public EditText manualEdit;
        public RadioButton automaticRadio;
        public RadioButton nmeaRadio;
        public ColoredHintView hintView;
        /**
         * Groups the three source buttons; the order they are added in defines the indices
         * applySettings checks: 0 manual, 1 automatic (the geoid check), 2 NMEA.
         */
        public RadioGroupClickListener sourceGroup;
        public RadioButton manualRadio;

        @Override
        public final void refresh() {
            // set if main hint view for disabled should be shown
            if (activity.correctionEnabled) {
                // The hint is shown only while correction is disabled.
                ViewAnimations.hide(hintView);
            } else {
                ViewAnimations.show(hintView, null);
            }

            // set enabled/disabled state
            sourceGroup.setButtonsEnabled(activity.correctionEnabled);
            // The manual field is editable only when correction is on and the manual radio is
            // checked; e.g. with NMEA selected it stays disabled, yet applySettings still reads
            // and saves its text.
            manualEdit.setEnabled(activity.correctionEnabled &&
                    sourceGroup.getCheckedButton() == manualRadio);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.altitude_manager_correction_fragment, container, false);

            // set basic controls
            hintView = (ColoredHintView) v.findViewById(R.id.colored_hint_view_alt_correct);
            manualRadio = (RadioButton) v.findViewById(R.id.radio_button_manual);
            automaticRadio = (RadioButton) v.findViewById(R.id.radio_button_automatic);
            nmeaRadio = (RadioButton) v.findViewById(R.id.radio_button_nmea);

            // set correction value
            manualEdit = (EditText) v.findViewById(R.id.edit_text_manual);
            double correction = ((PrefFloat) Prefs.manualCorrection.getValue()).getValue();
            // Writes the stored offset using the distance formats, the same formats applySettings
            // passes to readNumber when reading it back.
            AppFormatter.writeNumber(manualEdit, correction,
                    AppFormatter.getDistanceFormats(), R.string.altitude, 16);

            // set source items
            sourceGroup = new RadioGroupClickListener();
            sourceGroup.addButton(manualRadio);
            sourceGroup.addButton(automaticRadio);
            sourceGroup.addButton(nmeaRadio);
            sourceGroup.delegate = new ActionClickListener(this, 28);
            // Source clicks go through ActionClickListener(this, 28), and the stored source index
            // picks the initial button using the add order above.
            sourceGroup.selectButton(((PrefInteger) Prefs.correctionSource.getValue()).getValue());

            return v;
        }
    }

    /**
     * Fragment for pressure sensor calibration settings: automatic calibration,
     * calibration by pressure value or by given altitude.
     */
    public static class PressureSensorFragment extends BaseAltitudeFragment {

        public RadioButton byPressureRadio;
        public EditText pressureEdit;
        public RadioButton byAltitudeRadio;
        public EditText altitudeEdit;
        public UnitAltitude altitudeCalculator;
        public ImageButton getAltitudeButton;
        public ColoredHintView hintView;
        public RadioGroupClickListener sourceGroup;
        public RadioButton automaticRadio;
        /**
         * Saved as pressureAltitudeOffset by applySettings; while it is 0, choosing calibration by
         * altitude makes Set start a new pressure measurement instead of saving.
         */
        public float altitudeOffset = 0f;
        /**
         * Calibration altitude: it starts from y8_2.prim.M0 with default 0.0f, is overwritten by a
         * finite altitude entry in applySettings, and feeds the sea-level formula in
         * onEventBusEvent.
         */
        public float pressureAltitude = (Float) y8_2.prim.M0(0.0f, "KEY_F_SENSORS_PRESSURE_ALTITUDE_VALUE");

        @Override
        public final void refresh() {
            // set if main hint view for disabled should be shown
            if (activity.pressureEnabled) {
                ViewAnimations.hide(hintView);
            } else {
                ViewAnimations.show(hintView, null);
            }

            // set enabled/disabled state
            sourceGroup.setButtonsEnabled(activity.pressureEnabled);
            // Each input is enabled only for its own mode and only while pressure is on: the
            // pressure field with the by-pressure radio, and the altitude field and get-altitude
            // button with the by-altitude radio.
            RadioButton selectedRadio = sourceGroup.getCheckedButton();
            pressureEdit.setEnabled(activity.pressureEnabled && selectedRadio == byPressureRadio);
            altitudeEdit.setEnabled(activity.pressureEnabled && selectedRadio == byAltitudeRadio);
            getAltitudeButton.setEnabled(activity.pressureEnabled && selectedRadio == byAltitudeRadio);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            // register event bus
            super.onCreate(savedInstanceState);
            // Registered here and unregistered in onDestroy, so events reach the fragment for its
            // whole lifetime, including while its view is destroyed and rebuilt.
            EventBus.getDefault().register(this);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.altitude_manager_pressure_sensor_fragment, container, false);

            // set basic controls
            hintView = (ColoredHintView) v.findViewById(R.id.colored_hint_view_pressure_sensor);
            automaticRadio = (RadioButton) v.findViewById(R.id.radio_button_cal_automatic);
            // Without a pressure sensor all three calibration radios are disabled; the automatic
            // label text is formatted through the feature restriction.
            automaticRadio.setEnabled(activity.hasPressureSensor);
            automaticRadio.setText(Logger2.featureRestriction.formatResource(R.string.automatic));
            byPressureRadio = (RadioButton) v.findViewById(R.id.radio_button_cal_by_pressure);
            byPressureRadio.setEnabled(activity.hasPressureSensor);
            byAltitudeRadio = (RadioButton) v.findViewById(R.id.radio_button_cal_by_altitude);
            byAltitudeRadio.setEnabled(activity.hasPressureSensor);

            // set data
            pressureEdit = (EditText) v.findViewById(R.id.edit_text_cal_by_pressure);
            pressureEdit.setHint(ResourceStrings.getString(R.string.pressure) + " (hPa)");
            // A stored calibration of 0 counts as unset: the field stays empty and shows the
            // "(hPa)" hint.
            if (((PrefFloat) Prefs.pressureCalibration.getValue()).getValue() != 0.0) {
                pressureEdit.setText(String.valueOf(((PrefFloat) Prefs.pressureCalibration.getValue()).getValue()));
            }
            altitudeEdit = (EditText) v.findViewById(R.id.edit_text_cal_by_altitude);
            altitudeCalculator = new UnitAltitude();
            // Altitude entry uses the app's main distance unit with one base digit; applySettings
            // reads the field with this same calculator.
            altitudeCalculator.mainUnit = AppFormatter.getDistanceFormats().mainUnit;
            altitudeCalculator.baseDigits = 1;
            AppFormatter.writeNumber(altitudeEdit, pressureAltitude, altitudeCalculator, R.string.altitude, 16);

            // register button for getting altitude
            getAltitudeButton = (ImageButton) v.findViewById(R.id.image_button_get_altitude);
            IconBuilder iconBuilder = new IconBuilder();
            iconBuilder.iconRes = -1;
            Integer icon = R.drawable.ic_get_location;
            iconBuilder.iconRes = icon != null ? icon : R.drawable.var_empty;
            iconBuilder.applyTo(getAltitudeButton);
            // ButtonClickListener with 0 serves the get-altitude button, while the source group
            // below uses 1.
            getAltitudeButton.setOnClickListener(new ButtonClickListener(this, 0));

            // we need to rebuild list of sources
            sourceGroup = new RadioGroupClickListener();
            sourceGroup.addButton(automaticRadio);
            sourceGroup.addButton(byPressureRadio);
            sourceGroup.addButton(byAltitudeRadio);
            sourceGroup.delegate = new ButtonClickListener(this, 1);
            // Adding the buttons as automatic, by pressure, by altitude gives indices 0, 1 and 2,
            // which match the branches in applySettings; the stored pressureMode selects the
            // initial button.
            sourceGroup.selectButton(((PrefInteger) Prefs.pressureMode.getValue()).getValue());
            return v;
        }

        @Override
        public final void onDestroy() {
            // unregister event bus
            super.onDestroy();
            // Pairs with the register call in onCreate; without it the default bus would keep
            // delivering events to a destroyed fragment.
            EventBus.getDefault().unregister(this);
        }

        /**
         * Handles measured pressure value and lets user confirm the calibration.
         *
         * @param event event to be handled
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventBusEvent(DoubleHolder event) {
            // Runs on the main thread for every DoubleHolder posted to the default bus while
            // registered; the value is treated as pressure in hPa, as the message shows.
            double pressureSetting = event.value;

            // calculate pressure at sea level
            float h1 = pressureAltitude;
            // Reduces the measured pressure to sea level with the barometric formula p0 = p / (1 -
            // h/44330)^5.255. E.g. h = 443.3 m and p = 960 hPa give 0.99^5.255 ≈ 0.9486, so p0 ≈
            // 1012.0 hPa, and h = 0 gives p0 = p. At h = 44330 the result is Infinity, and above
            // it NaN.
            float p0 = (float) (1.0 / Math.pow((1.0f - h1 / 44330.0f), 5.255f) * pressureSetting);
            // show some information to user
            String message =
                    ResourceStrings.getString(R.string.altitude) +
                            ": " + UnitFormatter.formatWithDefaults(
                                    AppFormatter.getDistanceFormats(), pressureAltitude, true, 4) +
                            "<br /><br />" +
                            ResourceStrings.getString(R.string.pressure) + ": " +
                            AppFormatter.formatDecimal(2, pressureSetting) + "hPa" +
                            "<br /><br />" +
                            ResourceStrings.getString(R.string.pressure_at_sea_level) + ": " +
                            AppFormatter.formatDecimal(2, p0) + "hPa";

            // show dialog
            DialogBuilder db = new DialogBuilder(activity, false);
            db.setTitle(R.string.calibration, R.drawable.ic_info_outline);
            // The message uses <br /> breaks, so it goes through HtmlTextUtils.toSpanned before
            // display.
            db.setText(HtmlTextUtils.toSpanned(message), null);
            // Confirm passes the computed sea-level pressure p0 to ValueChangeListener and Cancel
            // uses GenericCallbackHandler(6); this method stores nothing itself.
            db.setPositive(R.string.confirm, new ValueChangeListener(this, p0));
            db.setNegative(R.string.cancel, new GenericCallbackHandler(6));
            DialogBuilder.showDefault(db);
        }
    }
}
