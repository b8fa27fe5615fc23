/*
 * Callback over a TrackNavigator with two modes picked by taskRef. Case 0 resets navigation to the
 * track's start and targets the whole range up to lastIndex, while any other value advances one
 * point. Both modes then update the route with the navigation location, return to the map unless
 * the activity is a MapRenderListener, and return TRUE.
 */
package app.track;

import app.coordinate.ServiceHelpers;
import app.helper.FragmentHelper;
import app.listitem.ListItemParams;
import app.map.view.MapRenderListener;
import app.navigation2.TrackNavigator;
import app.ui10.BaseActivity;
import kotlin.jvm.functions.Function1;
import locus.api.objects.extra.Location;

/**
 * Lambda class that resets or advances the navigation target over a track.
 */
public final class TrackRecordTask implements Function1 {

    public final int taskRef;
    public final TrackNavigator mListener;
    public final BaseActivity mRouteTitle;

    public TrackRecordTask(TrackNavigator trackNavigator, BaseActivity baseActivity, int i2) {
        this.taskRef = i2;
        this.mListener = trackNavigator;
        this.mRouteTitle = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.taskRef) {
            case 0:
                {
                    // The argument must be a ListItemParams or the cast fails; its contents are
                    // not used.
                    ListItemParams listItemParams = (ListItemParams) obj;
                    TrackNavigator trackNavigator = this.mListener;
                    // maxIndexReached and prevIndex use -1 to mean no point yet, and the cached
                    // stats index is cleared.
                    trackNavigator.currentIndex = 0;
                    trackNavigator.maxIndexReached = -1;
                    trackNavigator.prevIndex = -1;
                    trackNavigator.cachedStatsIndex = null;
                    Location location = trackNavigator.getNavigationLocation();
                    trackNavigator.initializeTarget2(0, trackNavigator.lastIndex, location);
                    ServiceHelpers.getBillingManager().updateRoute(location);
                    BaseActivity baseActivity = this.mRouteTitle;
                    if (!(baseActivity instanceof MapRenderListener)) {
                        FragmentHelper.returnToMap(baseActivity);
                    }
                    return Boolean.TRUE;
                }
            default:
                {
                    TrackNavigator trackNavigator2 = this.mListener;
                    // At lastIndex nothing advances, but the return to the map still happens.
                    if (trackNavigator2.currentIndex != trackNavigator2.lastIndex) {
                        Location location = trackNavigator2.getNavigationLocation();
                        int i2 = trackNavigator2.currentIndex;
                        trackNavigator2.currentIndex = i2 + 1;
                        // The target is initialized with the old index and the old index plus 101:
                        // at currentIndex 5, initializeTarget2(5, 106) runs and currentIndex
                        // becomes 6.
                        trackNavigator2.initializeTarget2(i2, i2 + 101, location);
                        ServiceHelpers.getBillingManager().updateRoute(location);
                    }
                    BaseActivity baseActivity2 = this.mRouteTitle;
                    if (!(baseActivity2 instanceof MapRenderListener)) {
                        FragmentHelper.returnToMap(baseActivity2);
                    }
                    return Boolean.TRUE;
                }
        }
    }
}
