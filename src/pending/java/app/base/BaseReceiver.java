package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.intent.AppUtils;

/**
 * Basic BroadcastReceiver that ensures basic app initialization.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context or intent throws NullPointerException; handleReceive runs only after
        // checkInitialization2 returns.
        context.getClass();
        intent.getClass();
        // touches BaseApplication so that its static state is initialized
        int state = BaseApplication.INIT_STATE;
        AppUtils.checkInitialization2(context);
        this.handleReceive(context, intent);
    }

    /**
     * Broadcast call-back.
     */
    public abstract void handleReceive(Context context, Intent intent);
}
