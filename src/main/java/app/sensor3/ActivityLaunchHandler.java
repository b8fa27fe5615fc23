/*
 * Starts an Activity from an Intent carried in the message bundle when the message code is 1;
 * every other code goes to the parent handler.
 */
package app.sensor3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.util.DebugFlags;

public class ActivityLaunchHandler extends MessageHandler {
    public final Activity activity;

    public ActivityLaunchHandler(Activity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg){
        switch(msg.what){
            case 1:
                Bundle receivedMessageData = msg.getData();
                Intent activityLaunchIntent = (Intent) receivedMessageData.getParcelable("intent_ActivityToLaunch");
                if(!DebugFlags.suppressLaunch){
                    activity.startActivity(activityLaunchIntent);
                }
                // Reports the message as handled even when the launch is suppressed.
                return true;
        }
        return super.handleMessage(msg);
    }
}
