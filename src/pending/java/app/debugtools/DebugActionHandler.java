/*
 * Runs one of several debug actions when invoked, chosen by an integer mode fixed at construction,
 * and returns the unit value except on one failure path. Mode 0 starts a background task. Mode 1
 * checks whether an NTRIP connection could start and sends the user to the screen that deals with
 * a failed check. Every other mode opens the coordinate system picker dialog. The activity passed
 * in hosts the toasts, fragments and dialogs.
 */
package app.debugtools;

import android.content.Context;
import android.os.Bundle;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.settings.NtripManagerClickPref;

import app.cysatia.CasterRepository;
import app.common.ResourceStrings;
import app.contentprovider.ExternalStorageWarning;
import kotlinx.coroutines.Dispatchers;
import app.crs.CrsPickerFragment;
import app.di.AppComponents;
import app.dialog.SidePanelActivity;
import app.errors.ErrorReporter;
import app.helper.FragmentHelper;
import kotlin.jvm.functions.Function0;
import app.launcher.CoroutineLauncher;
import coroutines.AppCoroutines;
import app.location2.GnssManager;
import app.ntrip.NtripPrefs;
import app.ntrip.migrations.CasterComponent;
import app.ntrip.ui.NtripManagerFragment;
import app.ntrip3.NotStarted;
import ntripcheck.NtripStarter;
import app.ntrip3.NtripState;
import app.ntrip3.NtripState2;
import app.ntrip3.StartFailReason;
import app.request.VoidValue;
import app.sensors.factory.AppModule;
import app.sensors3.SensorManager2;
import app.support2.MapUtils;
import app.casters.CasterParams;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.toast.ToastUtils;
import app.util3.AppHelpers;

import java.util.ArrayList;

import ntrip.entity.CasterEntity;

public final class DebugActionHandler implements Function0 {
    /**
     * Built from the preference, the handler always uses the NTRIP readiness check (mode 1); the
     * preference object itself is not kept.
     */
    public DebugActionHandler(NtripManagerClickPref p, SidePanelActivity context) {
        this.mode = 1;
        this.context = context;
    }

    public DebugActionHandler(int mode, SidePanelActivity context) {
        this.mode = mode;
        this.context = context;
    }

    public final int mode;
    public final SidePanelActivity context;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // show working toast, then launch the task
                VoidValue unit = VoidValue.INSTANCE;
                // The toast is shown before the launch, so the user gets feedback while the task
                // runs on the default dispatcher.
                ToastUtils.showShortResource(ToastUtils.INSTANCE, R.string.working);
                ExternalStorageWarning task = new ExternalStorageWarning(context, null, 1);
                AppCoroutines.launch(AppCoroutines.instance, Dispatchers.getDefault(), task);
                return unit;
            case 1: {
                Context applicationContext = context.getApplicationContext();

                // Looks up the caster whose name is stored in the selected-caster preference; when
                // none matches, selectedCaster stays null and the check below receives null.
                CasterEntity caster = ((CasterRepository) ((AppModule) (CasterComponent) AppComponents
                        .getEntryPoint(applicationContext, CasterComponent.class)).casterManagerProvider.get())
                        .getCaster((String) NtripPrefs.selectedCasterName.getValue());
                NtripCasterParams selectedCaster = caster != null ? CasterParams.toCasterParams(caster) : null;

                SensorManager2 sensorManager = SensorManager2.INSTANCE;
                ArrayList enabledSensors = SensorManager2.getRecordableSensors();
                GnssManager gnssManager = GnssManager.INSTANCE;
                // The check combines the selected caster, the sensors that can record and the
                // active GNSS source; only a NotStarted result leads to a toast or navigation.
                NtripState2 readiness = NtripStarter.check(selectedCaster, enabledSensors,
                        GnssManager.getActiveGnss());

                if (readiness instanceof NotStarted notStarted) {
                    StartFailReason reason = notStarted.reason;
                    int str = reason.stringResId;
                    String string = ResourceStrings.getString(str);
                    ToastPresenter toastPresenter = new ToastPresenter(
                            NotificationLevel.WARNING,
                            ToastDuration.SHORT,
                            null
                    );
                    toastPresenter.text = string;
                    toastPresenter.show(0L);

                    // This branches on the enum's declaration order, so reordering StartFailReason
                    // changes which screen opens: ordinals 0 and 5 open the sensor manager, 2 to 4
                    // open the NTRIP manager, and 1 only shows the toast.
                    switch (reason.ordinal()) {
                        case 0:
                            AppHelpers.showSensorManager(context);
                            break;
                        case 1:
                            break;
                        case 2:
                        case 3:
                        case 4:
                            FragmentHelper.showFragment(new NtripManagerFragment(), context);
                            break;
                        case 5:
                            AppHelpers.showSensorManager(context);
                            break;
                        default:
                            // should not happen
                            ErrorReporter.report();
                            // This path returns null instead of the unit value, after the warning
                            // toast has already been shown.
                            return null;
                    }
                }

                return VoidValue.INSTANCE;
            }
            case 2: {
                // Each opened picker gets the time of the call as its instance id, passed
                // alongside request code 30005.
                long instanceId = System.currentTimeMillis();
                CrsPickerFragment dialog = new CrsPickerFragment();
                Bundle args = new Bundle();
                args.putInt("requestCode", 30005);
                args.putLong("instanceId", instanceId);
                dialog.setArguments(args);
                FragmentHelper.showDialog(context, dialog, "DIALOG_TAG_CRS_PICKER");
                return VoidValue.INSTANCE;
            }
            // Any other mode opens the same picker as mode 2, with the same tag, request code and
            // argument keys.
            default: {
                long instanceId_0 = System.currentTimeMillis();
                CrsPickerFragment dialog_0 = new CrsPickerFragment();
                Bundle args_0 = new Bundle();
                args_0.putInt("requestCode", 30005);
                args_0.putLong("instanceId", instanceId_0);
                dialog_0.setArguments(args_0);
                FragmentHelper.showDialog(context, dialog_0, "DIALOG_TAG_CRS_PICKER");
                return VoidValue.INSTANCE;
            }
        }
    }
}
