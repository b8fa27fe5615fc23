/*
 * Stand-in for the ANT+ plugin SDK's access-request helpers of the bike sensor clients, which no registry serves (see AntPluginService). It is a
 * device that finds none: no plugin service is bound and no event arrives.
 */
package app.sensor3;

import android.app.Activity;
import android.content.Context;

public final class SessionFactory {
    private SessionFactory() {
    }

    /** Opens the search dialog for a bike sensor; finds none. */
    public static <T> T createDialogSession(boolean speedSensor, Activity activity, Context context,
            Object resultListener, Object stateListener, AntPluginService handler) {
        return null;
    }

    /** Connects to the bike sensor with the given number; finds none. */
    public static <T> T createDeviceSession(boolean speedSensor, Context context, int deviceNumber,
            boolean combinedSensor, Object resultListener, Object stateListener, AntPluginService handler) {
        return null;
    }
}
