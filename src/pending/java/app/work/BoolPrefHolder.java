package app.work;

import app.ui.helpers.BaseDatabase;

public final class BoolPrefHolder {

    public final BaseDatabase prefsHost;

    public final CacheFileHelper reader;

    /**
     * Only stores the host and a helper; callers use these public fields directly.
     */
    public BoolPrefHolder(BaseDatabase prefsHost) {
        this.prefsHost = prefsHost;
        this.reader = new CacheFileHelper(3);
    }
}
