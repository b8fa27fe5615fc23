/*
 * View model for editing one sensor's settings. The constructor finds the sensor by the "sensorId"
 * saved-state entry. It seeds the validators and state flows from the sensor's fields and string
 * parameters, using defaults when a parameter is absent. The error states of four validators are
 * combined through ConnectionAvailabilityCheck into state, which is collected eagerly in the view
 * model's scope. state starts from the same rule applied to the current error values. The getters
 * expose the fields under the names the screen and save code use; several names return the same
 * object. saveSettings hands the instance to DispatchingLambda kind 18.
 */
package app.sensor.settings;

import androidx.lifecycle.SavedStateHandle;

import app.actions.ActionDispatcher;
import app.capture.CaptureGate;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.dialog.EventViewModel;
import app.notify.CoroutineBlock;
import app.parse.ValueParser;
import app.sensors3.SensorManager2;
import app.sensors3.SensorType;
import app.wire.WireException;

import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.android.sensors.utils.PrefNotifySensorDisconnect;


import forms.DoubleFieldValidator;
import forms.IntRangeValidator;
import forms.TextLengthValidator;

import java.util.Set;

import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class SensorSettings extends EventViewModel {
    public final MutableStateFlow<String> aprsIcon;
    public final DoubleFieldValidator altitudeFilter;
    public final PrefNotifySensorDisconnect disconnectPref;
    public final MutableStateFlow garVarClearNotify;
    public final MutableStateFlow garVarHighNotify;
    public final MutableStateFlow garVarHighScreenOn;
    public final MutableStateFlow garVarLowNotify;
    public final MutableStateFlow garVarLowScreenOn;
    public final TextLengthValidator netHost;
    public final IntRangeValidator netPort;
    public final MutableStateFlow notifications;
    public final MutableStateFlow<Boolean> reduceAltByMeasurement;
    public final IntRangeValidator reconnectDelay;
    public final SensorInfo sensor;
    /**
     * Becomes the OK-button flag once the constructor's stateIn call runs.
     */
    public final StateFlow state;
    public final MutableStateFlow usbBaudRate;
    public final MutableStateFlow usbDataBits;
    public final MutableStateFlow usbParity;
    public final MutableStateFlow usbStopBits;
    public final MutableStateFlow<String> name;

    public SensorSettings(SavedStateHandle savedState) throws WireException {
        Integer num;
        // A missing id becomes 0L for the lookup. If no sensor is found, WireException code 14 is
        // thrown, with the raw saved value in the message.
        Long sensorId = (Long) savedState.get("sensorId");
        SensorInfo sensorInfo = SensorManager2.INSTANCE.findSensor(sensorId != null ? sensorId.longValue() : 0L);
        if (sensorInfo == null) {
            throw new WireException("Unable to find sensor " + savedState.get("sensorId"), 14);
        }
        this.sensor = sensorInfo;
        this.name = StateFlowKt.MutableStateFlow(this.sensor.getName());
        // Despite its name, this validator holds the sensor's circumference and is what
        // getCircumference returns.
        this.reconnectDelay = new IntRangeValidator(this.sensor.getCircumference(), 1000, 3000);
        // Holds the antenna phase center offset, shown with the app's distance formats;
        // getAntennaPhaseCenterOffset and getAntennaOffset both return it.
        this.altitudeFilter = new DoubleFieldValidator(sensorInfo.getGnssAntennaPhaseCenterOffset(), AppFormatter.getDistanceFormats(), new ActionDispatcher(23));
        SensorInfo sensorInfo2 = this.sensor;
        String parameter = sensorInfo2.getParameter("netAddress");
        // A sensor without a stored "netAddress" starts with "localhost" in the host field.
        this.netHost = new TextLengthValidator(parameter == null ? "localhost" : parameter, 1, 0, 124);
        SensorInfo sensorInfo3 = this.sensor;
        String parameter2 = sensorInfo3.getParameter("netPort");
        // A stored port is parsed with Integer.parseInt, so non-numeric text throws
        // NumberFormatException out of the constructor. With no stored port, the resource default
        // is used; the bounds given are 1 and 65535.
        this.netPort = new IntRangeValidator(parameter2 != null ? Integer.parseInt(parameter2) : ResourceStrings.getInteger(com.dradenia.gis.t4gis.R.integer.sen_net_device_default_port), 1, 65535);
        SensorInfo sensorInfo4 = this.sensor;
        String parameter3 = sensorInfo4.getParameter("usbBaudRate");
        // Absent USB parameters default to 4800 baud, 8 data bits, 1 stop bit and parity 0;
        // present ones are parsed with parseInt and throw on malformed text.
        if (parameter3 != null) {
            num = Integer.valueOf(Integer.parseInt(parameter3));
        } else {
            num = 4800;
        }
        this.usbBaudRate = StateFlowKt.MutableStateFlow(num);
        SensorInfo sensorInfo5 = this.sensor;
        String parameter4 = sensorInfo5.getParameter("usbDataBits");
        this.usbDataBits = StateFlowKt.MutableStateFlow(parameter4 != null ? Integer.valueOf(Integer.parseInt(parameter4)) : 8);
        SensorInfo sensorInfo6 = this.sensor;
        String parameter5 = sensorInfo6.getParameter("usbStopBits");
        this.usbStopBits = StateFlowKt.MutableStateFlow(parameter5 != null ? Integer.valueOf(Integer.parseInt(parameter5)) : 1);
        SensorInfo sensorInfo7 = this.sensor;
        String parameter6 = sensorInfo7.getParameter("usbParity");
        this.usbParity = StateFlowKt.MutableStateFlow(parameter6 != null ? Integer.valueOf(Integer.parseInt(parameter6)) : 0);
        SensorInfo sensorInfo8 = this.sensor;
        // Absent or unparsable flags fall back to their defaults: true for the altitude reduction
        // and the low and high notifies, false for both screen-on flags and the clear notify.
        this.reduceAltByMeasurement = StateFlowKt.MutableStateFlow(Boolean.valueOf(ValueParser.toBooleanOrDefault(sensorInfo8.getParameter("gisReduceAltByMeasurement"), true)));
        SensorInfo sensorInfo9 = this.sensor;
        this.garVarLowNotify = StateFlowKt.MutableStateFlow(Boolean.valueOf(ValueParser.toBooleanOrDefault(sensorInfo9.getParameter("garVarLowNotify"), true)));
        SensorInfo sensorInfo10 = this.sensor;
        this.garVarLowScreenOn = StateFlowKt.MutableStateFlow(Boolean.valueOf(ValueParser.toBooleanOrDefault(sensorInfo10.getParameter("garVarLowScreenOn"), false)));
        SensorInfo sensorInfo11 = this.sensor;
        this.garVarHighNotify = StateFlowKt.MutableStateFlow(Boolean.valueOf(ValueParser.toBooleanOrDefault(sensorInfo11.getParameter("garVarHighNotify"), true)));
        SensorInfo sensorInfo12 = this.sensor;
        this.garVarHighScreenOn = StateFlowKt.MutableStateFlow(Boolean.valueOf(ValueParser.toBooleanOrDefault(sensorInfo12.getParameter("garVarHighScreenOn"), false)));
        SensorInfo sensorInfo13 = this.sensor;
        this.garVarClearNotify = StateFlowKt.MutableStateFlow(Boolean.valueOf(ValueParser.toBooleanOrDefault(sensorInfo13.getParameter("garVarClearNotify"), false)));
        // The disconnect preference is keyed by the sensor id, so each sensor keeps its own
        // setting.
        this.disconnectPref = new PrefNotifySensorDisconnect(this.sensor.id);
        long id = this.sensor.id;
        Set set = CaptureGate.CAPTURE_SOURCES;
        // Seeded from CaptureGate for this sensor id; getCaptureEnabled exposes it.
        this.notifications = StateFlowKt.MutableStateFlow(CaptureGate.isCaptureEnabled(id));
        SensorInfo sensorInfo14 = this.sensor;
        String parameter7 = sensorInfo14.getParameter("aprsIcon");
        // A missing or whitespace-only icon becomes null, so "   " counts as no icon.
        this.aprsIcon = StateFlowKt.MutableStateFlow((parameter7 == null || StringsKt.isBlank(parameter7)) ? null : parameter7);
        // Built with a null continuation because it only serves as a template; each combined
        // emission creates its own instance through invoke.
        ConnectionAvailabilityCheck connectionAvailabilityCheck = new ConnectionAvailabilityCheck(this, null);
        StateFlow stateFlow = this.reconnectDelay.errorState;
        DoubleFieldValidator doubleFieldValidator = this.altitudeFilter;
        StateFlow stateFlow2 = doubleFieldValidator.errorState;
        TextLengthValidator textLengthValidator = this.netHost;
        StateFlow stateFlow3 = textLengthValidator.errorState;
        IntRangeValidator intRangeValidator = this.netPort;
        // The order matters: the positions fill ConnectionAvailabilityCheck's fields in turn,
        // pairing circumference, antenna offset, host and port errors with their type checks.
        // Reordering would gate the wrong error.
        Flow[] stateFlowArr = {stateFlow, stateFlow2, stateFlow3, intRangeValidator.errorState};
        CoroutineBlock combinedFlow = new CoroutineBlock(4, stateFlowArr, connectionAvailabilityCheck);
        CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(this);
        // initial value, same rule as ConnectionAvailabilityCheck
        Boolean available = Boolean.valueOf(!((this.sensor.type.supportsCircumference && stateFlow.getValue() != null) || ((this.sensor.type.supportsAntennaOffset && stateFlow2.getValue() != null) || ((this.sensor.type.connectionType == SensorType.NETWORK && stateFlow3.getValue() != null) || (this.sensor.type.connectionType == SensorType.NETWORK && intRangeValidator.errorState.getValue() != null)))));
        // Eager sharing starts collecting at once. The synchronously computed initial value means
        // the OK flag is correct before the first combined emission. For example, a network sensor
        // whose host field has an error starts at false.
        this.state = FlowKt.stateIn(combinedFlow, coroutineScope, SharingStarted.Companion.getEagerly(), available);
    }

    // The settings screen reads these values under the names below.

    /** The sensor being edited. */
    public final SensorInfo getSensorInfo() {
        return sensor;
    }

    /** Whether data capture is on for the sensor. */
    public final MutableStateFlow<Boolean> getCaptureEnabled() {
        return notifications;
    }

    /** Wheel circumference field (mm); the validator is seeded from the sensor's circumference. */
    public final IntRangeValidator getCircumference() {
        return reconnectDelay;
    }

    /** Antenna phase center offset field. */
    public final DoubleFieldValidator getAntennaPhaseCenterOffset() {
        return altitudeFilter;
    }

    /** Whether recorded Z coordinates are reduced by the measurement. */
    public final MutableStateFlow<Boolean> getReduceZCoordinate() {
        return reduceAltByMeasurement;
    }

    /** Host field of a network sensor. */
    public final TextLengthValidator getIpAddress() {
        return netHost;
    }

    /** Port field of a network sensor. */
    public final IntRangeValidator getPort() {
        return netPort;
    }

    /** Notification played when the sensor disconnects. */
    public final PrefNotifySensorDisconnect getNotifyDisconnect() {
        return disconnectPref;
    }

    /**
     * The Threat* getters map onto the garVar* flows: no threat to clear, low to low, high to
     * high.
     */
    public final MutableStateFlow<Boolean> getThreatNoNotify() {
        return garVarClearNotify;
    }

    public final MutableStateFlow<Boolean> getThreatLowNotify() {
        return garVarLowNotify;
    }

    public final MutableStateFlow<Boolean> getThreatLowScreenOn() {
        return garVarLowScreenOn;
    }

    public final MutableStateFlow<Boolean> getThreatHighNotify() {
        return garVarHighNotify;
    }

    public final MutableStateFlow<Boolean> getThreatHighScreenOn() {
        return garVarHighScreenOn;
    }

    /**
     * These four return the USB serial flows seeded in the constructor.
     */
    public final MutableStateFlow<Integer> getBaudRate() {
        return usbBaudRate;
    }

    public final MutableStateFlow<Integer> getDataBits() {
        return usbDataBits;
    }

    public final MutableStateFlow<Integer> getStopBits() {
        return usbStopBits;
    }

    public final MutableStateFlow<Integer> getParity() {
        return usbParity;
    }

    // The settings save (DispatchingLambda kind 18) reads this view model as its screen data,
    // under the names below.

    public final SensorSettings screenData() {
        // Returns the live instance, so the save reads the flows' current values rather than a
        // copy made here.
        return this;
    }

    /**
     * Same validator as getAntennaPhaseCenterOffset; edits made through either name are shared.
     */
    public final DoubleFieldValidator getAntennaOffset() {
        return altitudeFilter;
    }

    public final TextLengthValidator getNetAddress() {
        return netHost;
    }

    /**
     * The Var* getters return the same flows as the matching Threat* getters.
     */
    public final MutableStateFlow<Boolean> getVarLowNotify() {
        return garVarLowNotify;
    }

    public final MutableStateFlow<Boolean> getVarLowScreenOn() {
        return garVarLowScreenOn;
    }

    public final MutableStateFlow<Boolean> getVarHighNotify() {
        return garVarHighNotify;
    }

    public final MutableStateFlow<Boolean> getVarHighScreenOn() {
        return garVarHighScreenOn;
    }

    public final MutableStateFlow<Boolean> getVarClearNotify() {
        return garVarClearNotify;
    }

    /**
     * Stores the fields into the sensor's parameters and restarts it when it runs (DispatchingLambda
     * kind 18). The screen closes itself after this call, so nothing more is done when it finishes.
     */
    public final void saveSettings() {
        new app.compose.lambda.DispatchingLambda(18, this, (kotlin.jvm.functions.Function0<kotlin.Unit>) () -> kotlin.Unit.INSTANCE).invoke();
    }

    /** Whether every shown field is valid, so the settings may be set. */
    public final StateFlow<Boolean> getIsEnableOkButton() {
        return state;
    }
}
