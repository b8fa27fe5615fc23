/*
 * Bluetooth device whose decoding is delegated to an AdapterBridge2 pipeline. The reader of type 0
 * passes every received chunk to the pipeline with an empty command name, the pipeline supplies
 * the sensor readings, and writes from the bridge go straight to the connection. Starting hands
 * control to the pipeline first, and closing stops the pipeline before the base connection closes.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import app.adapter.AdapterBridge;
import app.adapter.AdapterBridge2;
import app.async2.ConnectedThread;
import app.callbacks.CallbackFunction;
import app.gps.SensorValue;
import app.sensors3.SensorController;
import app.state.AdapterDescriptor;
import app.state.Bluetooth3Descriptor;

public final class SimpleDevice extends BluetoothConnection implements AdapterBridge {
    public final AdapterBridge2 pipeline;

    public SimpleDevice(SensorController controller, AdapterDescriptor dataDescriptor, Bluetooth3Descriptor bluetooth3Descriptor) {
        super(controller);
        pipeline = new AdapterBridge2(dataDescriptor, bluetooth3Descriptor, this);
    }

    // lets the start callback reach the base implementation
    public static void callSuperStart(SimpleDevice device, Context context) {
        device.superStartWithContext(context);
    }

    @Override
    public final ConnectedThread createManager(BluetoothSocket socket) {
        // Type 0 readers get the 15000 ms idle timeout.
        return new SocketReader(this, socket);
    }

    @Override
    public final kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    @Override
    public final Object writeData3(String command, byte[] bytes, a0.f_2 continuation) {
        // Only the bytes reach writeData4; a suspension marker is handed back unchanged so the
        // caller suspends, and any other result is replaced by Unit.
        Object result = writeData4(bytes);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final String getAdapterName() {
        return sensorInfo.getName();
    }

    @Override
    public final SensorValue[] createReadings() {
        return pipeline.getSensors();
    }

    @Override
    public final void startConnection(Context context) {
        // The pipeline gets the application context, while the callback keeps the context that was
        // passed in.
        Context applicationContext = context.getApplicationContext();
        CallbackFunction callback = new CallbackFunction(24, this, context);
        pipeline.start(applicationContext, callback);
    }

    @Override
    public final void close() {
        pipeline.stop();
        super.close();
    }

    private void superStartWithContext(Context context) {
        super.startConnection(context);
    }
}
