/*
 * Holds the latest map info behind a synchronized getter; the constructor's type value goes
 * straight to the Dispatcher base.
 */
package zoom;

import app.util7.Dispatcher;

import mapmodel.MapInfo;

public final class ZoomState extends Dispatcher {

    public MapInfo state;

    // ^===== Public api =================================================================================================

    public synchronized MapInfo getState() {
        return state;
    }

    // ^===== Lifecycle =================================================================================================

    public ZoomState(int type) {
        super(type);
    }

}
