package navigation;

import app.navigation2.ChannelHolder;

/**
 * Common interface for all interfaces which listen for changes on guide
 * navigation.
 */
public interface NavigationListener {

    /**
     * Fired when values of the active navigation are updated.
     * @param bearing current value of active navigation, 0 if not active
     * @param distanceTo distance to current point, 0 if not active
     */
    void onProgressChanged(double bearing, float distanceTo);

    /**
     * Called once for each listener by startNavigation, after the previous navigation is stopped
     * and the new one is set active.
     */
    void onNavigationStarted(ChannelHolder navigation);
}
