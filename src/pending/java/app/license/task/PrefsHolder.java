/*
 * Holds the value of the Schedulers.ioScheduler lazy, cast to LicenseApi.
 */
package app.license.task;

import app.license.network.LicenseApi;

import config2.Schedulers;

public final class PrefsHolder {
    public final LicenseApi prefs;

    public PrefsHolder() {
        Object lazy = Schedulers.ioScheduler.getValue();
        // Throws NullPointerException if the lazy yields null.
        lazy.getClass();
        this.prefs = (LicenseApi) lazy;
    }
}
