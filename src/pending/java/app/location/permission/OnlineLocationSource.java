/*
 * Location source that, on start, registers a new LocationForwarder with its MapContent, so
 * locations picked on the map come back into this source, and on stop removes that forwarder
 * again.
 */
package app.location.permission;

import app.base.BaseApplication;
import app.map.view.MapContent;

public final class OnlineLocationSource extends LocationSource {

    public final MapContent mapService;
    public LocationForwarder listener2;
    public final LocationSourceType type;

    public OnlineLocationSource(MapContent mapService) {
        super(false);
        this.mapService = mapService;
        type = LocationSourceType.UNDEFINED;
    }

    @Override
    public final LocationSourceType getProviderType() {
        return type;
    }

    @Override
    public final boolean onStartSource(BaseApplication application) {
        // The forwarder is kept in listener2 so onStopSource can remove the same instance that was
        // added.
        LocationForwarder f = listener2 = new LocationForwarder(this);
        mapService.addListener(f);
        return true;
    }

    @Override
    public final void onStopSource() {
        LocationForwarder forwarder = listener2;
        // listener2 is null if the source was never started, and then there is nothing to remove.
        if (forwarder != null) {
            mapService.removeListener(forwarder);
        }
    }
}
