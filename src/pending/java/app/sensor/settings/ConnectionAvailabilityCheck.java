/*
 * Reduces four validation error values to one Boolean: true when none of the errors that matter
 * for the sensor's type is present. Each call to invoke copies the four values into a fresh
 * instance and runs invokeSuspend at once; nothing in it suspends. SensorSettings passes its error
 * flows in this order: circumference, antenna offset, network host, network port. So
 * disconnectFlow, screenOnFlow, networkFlow and networkScreenFlow hold those four errors in that
 * order, whatever their names say.
 */
package app.sensor.settings;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.sensors3.SensorType;
import app.sensors3.SensorType2;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function5;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ConnectionAvailabilityCheck extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public StyledText disconnectFlow;
    public StyledText networkFlow;
    public StyledText networkScreenFlow;
    public StyledText screenOnFlow;
    public final SensorSettings settings;

    public ConnectionAvailabilityCheck(SensorSettings sensorSettings, Continuation continuation) {
        // Arity 5 covers the four combined values plus the continuation.
        super(5, continuation);
        this.settings = sensorSettings;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        StyledText styledText = this.disconnectFlow;
        StyledText styledText2 = this.screenOnFlow;
        StyledText styledText3 = this.networkFlow;
        StyledText styledText4 = this.networkScreenFlow;
        // Rethrows if the result passed in is a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(result);
        // Each error counts only when the type uses that field. For example, a NETWORK sensor with
        // only a port error gives false. A sensor without circumference support whose
        // circumference error is non-null still gives true.
        SensorType2 sensorType2 = this.settings.sensor.type;
        // true when no error relevant to this sensor type is present
        return Boolean.valueOf(!((sensorType2.supportsCircumference && styledText != null) || ((sensorType2.supportsAntennaOffset && styledText2 != null) || ((sensorType2.connectionType == SensorType.NETWORK && styledText3 != null) || (sensorType2.connectionType == SensorType.NETWORK && styledText4 != null)))));
    }

    @Override
    public final Object invoke(Object disconnect, Object screenOn, Object network, Object networkScreen, Object continuation) {
        StyledText styledText = (StyledText) disconnect;
        StyledText styledText2 = (StyledText) screenOn;
        StyledText styledText3 = (StyledText) network;
        StyledText styledText4 = (StyledText) networkScreen;
        Continuation continuation2 = (Continuation) continuation;
        // A new instance per emission keeps the four fields from being shared between calls.
        ConnectionAvailabilityCheck connectionAvailabilityCheck = new ConnectionAvailabilityCheck(this.settings, continuation2);
        connectionAvailabilityCheck.disconnectFlow = styledText;
        connectionAvailabilityCheck.screenOnFlow = styledText2;
        connectionAvailabilityCheck.networkFlow = styledText3;
        connectionAvailabilityCheck.networkScreenFlow = styledText4;
        // The Boolean is returned directly, not a suspension marker.
        return connectionAvailabilityCheck.invokeSuspend(Unit.INSTANCE);
    }
}
