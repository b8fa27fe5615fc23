/*
 * Holds the default ApiVersion, V11, and a lazily created shared value whose number currentVersion
 * returns as an int.
 */
package app.settings;

import app.common.DefaultProvider;

import app.request.SynchronizedLazy;

public abstract class VersionConfig {
    public static final ApiVersion defaultVersion = ApiVersion.V11;
    public static final SynchronizedLazy versionValue = new SynchronizedLazy(new DefaultProvider(1));

    public static int currentVersion() {
        return ((Number) versionValue.getValue()).intValue();
    }
}
