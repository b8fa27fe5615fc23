package app.support3;

import android.content.Context;

/**
 * {@link modules.ModuleVersions} under the names its implementers here use: getStatus is the
 * local version of the module, getStatusCode the remote one.
 */
public interface ModuleVersions extends modules.ModuleVersions {

    int getStatusCode(Context context, String moduleId, boolean forceStaging);

    int getStatus(Context context, String moduleId);

    @Override
    default int getLocalVersion(Context context, String moduleId) {
        return getStatus(context, moduleId);
    }

    @Override
    default int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        return getStatusCode(context, moduleId, forceStaging);
    }
}
