/*
 * Bluetooth GNSS source with tilt compensation. It owns a TiltCompensationController fed by
 * handlers bound to this object, and it exposes its values together with the controller's state
 * and angle as readings. It also reacts to connection changes: when tracking data starts it sends
 * a one-off setup job and replaces the stored tracking job, and when tracking stops it cancels
 * that job.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.ConnectionState;
import app.gps.GpsSensorValue;
import app.gps.SensorValue;
import app.map.control.ActionDispatcher;
import app.sensors3.SensorController;

import kotlinx.coroutines.Job;


public final class BluetoothNavSource extends BluetoothConnection implements LocationProvider {

    /**
     * Returned by getAltitudeState; NavListener writes the chosen position here.
     */
    public final GpsSensorValue speedValue = new GpsSensorValue('\0', 6);

    /**
     * Returned by getSpeedState; NavListener writes satellite lists here.
     */
    public final GpsSensorValue accuracyValue = new GpsSensorValue('\0', 12);

    public final kotlin.Lazy lazyNavigator;

    /**
     * Null until tracking data first arrives, then replaced on each new tracking start.
     */
    public Job trackingJob;

    public final TiltCompensationController sensorFusion;

    /**
     * Holds the latest GGA location from NavListener, which its INS handling reads back.
     */
    public final GpsSensorValue positionValue;

    public BluetoothNavSource(SensorController callback) {
        super(callback);
        SicSetupAction navigatorFactory = new SicSetupAction(this, 0);
        this.lazyNavigator = kotlin.LazyKt.lazy(navigatorFactory);

        // The controller gets the sensor callback plus two handlers bound to this source.
        this.sensorFusion = new TiltCompensationController(
                callback,
                new ActionDispatcher(this, 11),
                new SicSetupAction(this, 1)
        );
        this.positionValue = new GpsSensorValue('\0', 6);
    }

    // LOCATION PROVIDER //

    @Override
    public final GpsSensorValue getAltitudeState() {
        return speedValue;
    }

    @Override
    public final GpsSensorValue getSpeedState() {
        return accuracyValue;
    }

    @Override
    public final boolean providesLocation() {
        return true;
    }

    @Override
    public final TiltCompensationController getController() {
        return this.sensorFusion;
    }

    @Override
    public final ConnectedThread createManager(BluetoothSocket socket) {
        return new SocketReader(this, socket, 5, false);
    }

    @Override
    public final SensorValue[] createReadings() {
        TiltCompensationController controller = this.sensorFusion;
        GpsSensorValue state = controller.state;
        GpsSensorValue angleUnitsState = controller.angleUnitsState;
        return new SensorValue[]{
                speedValue, accuracyValue, statusValue, state,
                angleUnitsState
        };
    }

    @Override
    public final void onStateChanged(ConnectionState state) {
        // The controller sees every state change before the job handling below runs.
        sensorFusion.onTrackingEvent(state);
        if (state != ConnectionState.TRACKING_DATA) {
            Job job = this.trackingJob;
            // The cancelled job stays referenced; a later tracking start cancels it again before
            // replacing it.
            if (job != null) {
                job.cancel(null);
                return;
            }
            return;
        }
        // This one-off job is not stored, so leaving tracking does not cancel it.
        launchJob(new DeviceSetupSender(this, null, 3));
        Job prev = this.trackingJob;
        // The previous job is cancelled first, so at most one stored tracking job is active.
        if (prev != null) {
            prev.cancel(null);
        }
        this.trackingJob = launchJob(new DeviceSetupSender(this, null, 2));
    }
}
