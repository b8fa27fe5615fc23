/*
 * Listens for a ScanChannel's access result. Once the owner accepts it, the listener sends command
 * 20002 as a Message through the device-list handler and checks the reply.
 */
package app.handler;

import android.os.Message;
import app.sensordefs.CloseReason;
import app.sensordefs.ChannelState;
import app.geocache.GeocacheDeviceListHandler;
import app.logging.Log2;
import app.sensor3.AntPluginService;
import app.sensor3.ResultListener;

public final class DeviceListRequestCallback implements ResultListener {
    public final ScanChannel owner;

    public DeviceListRequestCallback(ScanChannel deviceList) {
        owner = deviceList;
    }

    @Override
    public void notifyResult(AntPluginService antPluginService, CloseReason eventType, ChannelState status) {
        // The cast assumes the service is the GeocacheDeviceListHandler that
        // ScanChannel.createRequest built.
        GeocacheDeviceListHandler handler = (GeocacheDeviceListHandler) antPluginService;
        if (owner.isAccessResultValid(handler, eventType, status)) {
            Message msg = Message.obtain();
            msg.what = 20002;
            // A null reply is ignored. An arg1 of 0 counts as success and the reply is recycled;
            // any other value is logged as an internal failure.
            Message result = handler.sendCommand(msg);
            if (result != null) {
                if (result.arg1 == 0) {
                    result.recycle();
                    return;
                }
                Log2.e("requestCurrentDeviceList cmd failed internally");
            }
        }

    }
}
