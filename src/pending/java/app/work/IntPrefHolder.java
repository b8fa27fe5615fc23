package app.work;

import app.ui.helpers.BaseDatabase;

public final class IntPrefHolder {

    public final BaseDatabase prefsHost;

    public final CacheFileHelper reader;

    /**
     * Only stores the host and a helper; callers use these public fields directly.
     */
    public IntPrefHolder(BaseDatabase prefsHost) {
        this.prefsHost = prefsHost;
        this.reader = new CacheFileHelper(2);
    }
}
