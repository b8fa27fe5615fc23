/*
 * Pairs an app name with a provider object, and Preconditions.checkNotEmpty rejects a null or
 * empty name at construction.
 */
package app.appcheck;

import com.google.android.gms.common.internal.Preconditions;

import app.wire.WireException;

public final class AppCheckConfig {

    public final String name;
    public final WireException provider;

    public AppCheckConfig(String appName, WireException provider) {
        Preconditions.checkNotEmpty(appName);
        this.name = appName;
        this.provider = provider;
    }
}
