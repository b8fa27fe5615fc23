/*
 * Click handler for a sensor panel whose mode picks the action. Modes 0 and 1, and any value other
 * than 2, open the sensor's fragment in the panel's host activity. Mode 2, set by the two-argument
 * constructor, resolves the configured NTRIP caster and starts a coroutine with it. Every path
 * calls requireActivity, so the panel content must be attached to an activity when invoke runs.
 */
package app.sensor.dispatch;

import android.content.Context;


import app.cysatia.CasterRepository;
import app.casterentry.CasterEntryPoint;
import app.di.AppComponent;
import app.locus.tasks.SuspendTask;
import app.support2.MapUtils;
import app.casters.CasterParams;
import app.ntrip.NtripPrefs;
import app.sensors3.SensorManager2;
import app.sensors4.SensorPanelSpec;
import app.support3.AppUtils;
import app.support3.AppUtilsKt;
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;
import com.dradenia.android.sensors.SensorInfo;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import ntrip.entity.CasterEntity;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;

public final class SensorStartTask implements Function0 {
    public final int mode;
    public final SensorInfo sensorInfo;
    public final SensorPanelSpec owner;

    public SensorStartTask(SensorInfo sensorInfo, SensorPanelSpec sensorPanelSpec, int i) {
        this.mode = i;
        this.sensorInfo = sensorInfo;
        this.owner = sensorPanelSpec;
    }

    /**
     * The two-argument form always selects mode 2; note that its argument order differs from the
     * three-argument constructor.
     */
    public SensorStartTask(SensorPanelSpec sensorPanelSpec, SensorInfo sensorInfo) {
        this.mode = 2;
        this.owner = sensorPanelSpec;
        this.sensorInfo = sensorInfo;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit voidValue = Unit.INSTANCE;
        SensorPanelSpec sensorPanelSpec = this.owner;
        SensorInfo sensorInfo = this.sensorInfo;
        switch (i) {
            case 0:
                SensorManager2.showSensorFragment(sensorInfo, sensorPanelSpec.content.requireActivity());
                return voidValue;
            case 1:
                SensorManager2.showSensorFragment(sensorInfo, sensorPanelSpec.content.requireActivity());
                return voidValue;
            case 2:
                FragmentActivity host = sensorPanelSpec.content.requireActivity();
                Context applicationContext = host.getApplicationContext();
                // Throws NullPointerException if the activity returns no application context.
                applicationContext.getClass();
                // Reads the host preference as a String, gets the caster repository through the
                // component attached to the application context, and looks the caster up by that
                // host; a missing caster gives null.
                CasterEntity caster = ((CasterRepository) ((AppComponent) (CasterEntryPoint) AppUtilsKt
                        .getComponentFromContext(applicationContext, CasterEntryPoint.class))
                        .casterRepositoryProvider.get())
                        .getCaster((String) NtripPrefs.getHostPref().get());
                // Null is passed on when no caster matches, so SuspendTask receives null
                // parameters instead of the call failing here.
                NtripCasterParams ntripParams = caster != null ? CasterParams.toCasterParams(caster) : null;
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed; invoke returns at once without waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(sensorInfo, ntripParams, null, 3));
                return voidValue;
            default:
                SensorManager2.showSensorFragment(sensorInfo, sensorPanelSpec.content.requireActivity());
                return voidValue;
        }
    }
}
