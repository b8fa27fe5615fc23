package remote

import app.remoteconfig.RemoteConfigKeys

/** Remote config values that the start chain reads (held in [RemoteConfigKeys]). */
object RemoteConfig {

    /** The remote "in_app_updates_enabled" flag, true by default. */
    fun isInAppUpdateEnabled(): Boolean = RemoteConfigKeys.inAppUpdatesEnabled.getBoolean()
}
