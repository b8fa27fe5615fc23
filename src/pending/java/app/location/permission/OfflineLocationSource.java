/*
 * Location source of UNDEFINED type that does no work: starting always succeeds and stopping has
 * nothing to release.
 */
package app.location.permission;

import app.base.BaseApplication;

public final class OfflineLocationSource extends LocationSource {

    public final LocationSourceType type = LocationSourceType.UNDEFINED;

    public OfflineLocationSource() {
        super(false);
    }

    @Override
    public final LocationSourceType getProviderType() {
        return type;
    }

    @Override
    public final boolean onStartSource(BaseApplication application) {
        return true;
    }

    @Override
    public final void onStopSource() {
    }
}
