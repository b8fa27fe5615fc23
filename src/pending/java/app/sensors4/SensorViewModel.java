/*
 * A view model that exposes the sensor list and an update counter as flows, refreshed by
 * @Subscribe handlers that EventBus calls on the main thread. sensorsFlow holds a copy of the
 * sensor list and is replaced on add, remove and metadata-edit events. updateCounter goes up by
 * one on state-change and data events. sensorsState is a StateFlow built with stateIn over a
 * DelegatingCollector of the active GNSS preference flow, run in the view model scope. Its first
 * value is computed in the constructor.
 */
package app.sensors4;


import com.dradenia.android.sensors.SensorInfo;

import app.veldatix.DelegatingCollector;

import app.location2.GnssManager;

import java.util.ArrayList;
import java.util.Iterator;

import k80.l1_2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.sensors3.SensorManager2;

import app.gps.OnSensorAdded;
import app.gps.OnSensorDataReceived;
import app.gps.OnSensorRemoved;
import app.gps.OnSensorStateChanged;
import app.gps.SensorMetaEdited;

import app.dialog.EventViewModel;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import androidx.lifecycle.ViewModelKt;

public final class SensorViewModel extends EventViewModel {

    public final MutableStateFlow sensorsFlow;
    public final StateFlow sensorsState;
    public final MutableStateFlow updateCounter;

    public SensorViewModel() {
        this.sensorsFlow = StateFlowKt.MutableStateFlow(SensorManager2.getSensorsCopy());
        kotlinx.coroutines.flow.Flow gnss = GnssManager.activeGnssPref.asFlow();
        DelegatingCollector delegatingCollector = new DelegatingCollector(gnss, 2);
        kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        l1_2 started = new l1_2(Long.MAX_VALUE);

        // the sensor with the active GNSS id, or null when none or more than one matches
        Iterator iterator = SensorManager2.getSensors().iterator();
        Object activeSensor = null;
        boolean found = false;
        Object candidate = null;
        while (true) {
            if (!iterator.hasNext()) {
                if (found) {
                    activeSensor = candidate;
                }
                break;
            }
            Object next = iterator.next();
            if (((SensorInfo) next).id != GnssManager.getActiveSensorId()) {
                continue;
            }
            if (found) {
                break;
            }
            found = true;
            candidate = next;
        }

        // The value found above is only the starting value; later values come from the upstream
        // flow.
        this.sensorsState = FlowKt.stateIn(delegatingCollector, scope, started, activeSensor);

        // Starts at 0 as a Long; the state and data handlers read it and store the value plus one.
        this.updateCounter = StateFlowKt.MutableStateFlow(0L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorStateChanged onSensorStateChanged) {
        MutableStateFlow mutableStateFlow = this.updateCounter;
        Object cachedValue = mutableStateFlow.getValue();
        // The read and the write both run on the main thread, as the subscription's thread mode
        // sets; for example, 4 becomes 5.
        mutableStateFlow.setValue(1 + ((Number) cachedValue).longValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(SensorMetaEdited event) {
        this.reloadSensors();
    }

    /**
     * StateFlow ignores a value equal to the current one, and ArrayList equality compares
     * elements, so a reload with unchanged contents emits nothing.
     */
    public final void reloadSensors() {
        ArrayList sensors = SensorManager2.getSensorsCopy();
        MutableStateFlow sensorsFlow = this.sensorsFlow;
        sensorsFlow.setValue(sensors);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorAdded event) {
        this.reloadSensors();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorDataReceived event) {
        MutableStateFlow mutableStateFlow = this.updateCounter;
        Object cachedValue = mutableStateFlow.getValue();
        mutableStateFlow.setValue(1 + ((Number) cachedValue).longValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnSensorRemoved event) {
        this.reloadSensors();
    }

}
