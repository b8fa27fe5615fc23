package app.support3;

import android.content.Context;

/** The versions of a module: the one installed with the app and the one the platform offers. */
public interface SupportContract {
    int checkVersion(Context context, String moduleId, boolean forceStaging);

    int getVersionCode(Context context, String moduleId);
}
