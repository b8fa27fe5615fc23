/*
 * Stand-in for the ANT+ plugin SDK's plugin-client base class (AntPluginPcc and its static
 * requestAccess helpers), which no registry serves. It is a device that finds none: no request
 * opens a session (each returns null), no plugin service is bound, and commands get no reply.
 */
package app.sensor3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

public abstract class AntPluginService {
    /** Name of the plugin service that the SDK needs installed. */
    public static final String libraryName = "ANT+ Plugins Service";
    /** Store page of that plugin service. */
    public static final String helpUrl = "https://play.google.com/store/apps/details?id=com.dsi.ant.plugins.antplus";

    /** Opens the search dialog for a device of the handler's kind; finds none. */
    public static <T> T requestWithDialog(Activity activity, Context context, AntPluginService handler,
            Object resultListener, Object stateListener) {
        return null;
    }

    /** Connects to the device with the given number; finds none. */
    public static <T> T requestByDeviceNumber(Context context, int deviceNumber, AntPluginService handler,
            Object resultListener, Object stateListener) {
        return null;
    }

    /** Requests access with the given parameters bundle; finds none. */
    public static <T> T requestWithParams(Context context, Bundle params, AntPluginService handler,
            Object sessionHandler, Object resultListener, Object stateListener) {
        return null;
    }

    /** Number and name of the connected device. */
    public static class DeviceInfo {
        public Integer deviceNumber;
        public String deviceName;
    }

    /** The connected device; its number stays null while none is connected. */
    public final DeviceInfo deviceInfo = new DeviceInfo();
    /** Version of the bound plugin service; 0 while none is bound. */
    public int serviceVersion;

    /** Command message with the given code and data, for sendCommand. */
    public Message createCommand(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data);
        return msg;
    }

    /** Service type of the plugin this handler talks to. */
    public int getServiceType() {
        return 0;
    }

    /** Intent that binds the plugin service of this handler. */
    public Intent getServiceIntent() {
        return new Intent();
    }

    /** Message from the plugin service. */
    public void handleMessage(Message msg) {
        handleEvent(msg);
    }

    /** Event message from the plugin service. */
    public void handleEvent(Message msg) {
    }

    /** Sends a command to the plugin service; without a bound service there is no reply. */
    public Message sendCommand(Message msg) {
        return null;
    }

    /** Subscribes to an event of the plugin service; without a bound service nothing arrives. */
    public void subscribeEvent(int event) {
    }

    /** Stops the handler. */
    public void stop() {
    }

    /** Releases the handler's session. */
    public void release() {
    }
}
