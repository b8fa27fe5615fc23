/*
 * Flow collector that routes each location's speed into shared speed filters in LocationState.
 * Every speed feeds the idle filter and the stale-fix timer. Speeds of at least 0.5 also feed the
 * walking filter and one of the car, foot or cycle filters, picked first by the activity type of
 * an active track recording and otherwise by the speed type of the guide navigation.
 */
package app.location2;

import app.coordinate.ServiceHelpers;
import app.navigation2.TrackNavigator;
import locus.ui.helpers.TrackUiHelpers;
import location.LocationState;

import locus.api.objects.extra.Location;

import kotlin.Unit;

public final class SensorSampleCollector implements kotlinx.coroutines.flow.FlowCollector {
    public static final SensorSampleCollector INSTANCE = new SensorSampleCollector();

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        Location location = (Location) obj;
        // Null emissions and fixes whose c((byte) 11) is null change nothing.
        if (location != null) {
            ExponentialSmoother carFilter = LocationState.carSpeedFilter;
            ExponentialSmoother footFilter = LocationState.footSpeedFilter;
            ExponentialSmoother cycleFilter = LocationState.cycleSpeedFilter;
            Float speedValue = location.c((byte) 11);
            if (speedValue != null) {
                float speed = speedValue;
                double value = speed;
                LocationState.idleSpeedFilter.add(value);
                LocationState.staleFixTimer.add(value);
                // Speeds below 0.5 stop here, after reaching only the idle filter and the
                // stale-fix timer.
                if (!(speed < 0.5f)) {
                    LocationState.walkingSpeedFilter.add(value);
                    boolean handled = false;
                    if (TrackUiHelpers.isTrackRecording) {
                        int i = TrackUiHelpers.loadRecordingProfile().activityType;
                        // Activity types 15, 19 and 25 go to the foot filter, 20 and 22 to cycle,
                        // and 12 to 14, 39 and 40 to car; any other type leaves handled false so
                        // that navigation decides. For example, type 22 at speed 4.0 adds 4.0 to
                        // cycleFilter only.
                        if (i != 19) {
                            if (i == 20 || i == 22) {
                                cycleFilter.add(value);
                                handled = true;
                            } else if (i != 25) {
                                if (i != 39 && i != 40) {
                                    switch (i) {
                                        case 12:
                                        case 13:
                                        case 14:
                                            carFilter.add(value);
                                            handled = true;
                                            break;
                                        case 15:
                                            footFilter.add(value);
                                            handled = true;
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    carFilter.add(value);
                                    handled = true;
                                }
                            } else {
                                footFilter.add(value);
                                handled = true;
                            }
                        } else {
                            footFilter.add(value);
                            handled = true;
                        }
                    }
                    // Fetched even when the recording has already picked a filter, but only
                    // consulted when handled is false.
                    TrackNavigator navigator = ServiceHelpers.getBillingManager().getGuideNavigation();
                    if (!handled && navigator != null) {
                        int speedType = navigator.speedType;
                        // Speed types 0, 1, 6 and 7 go to car, 2, 4, 5, 8, 9 and 13 to cycle, and
                        // 3, 10 and 11 to foot; other types feed none of the three.
                        if (speedType == 6 || speedType == 0 || speedType == 1 || speedType == 7) {
                            carFilter.add(value);
                        } else if (speedType == 2 || speedType == 4 || speedType == 9 || speedType == 5 || speedType == 13 || speedType == 8) {
                            cycleFilter.add(value);
                        } else if (speedType == 3 || speedType == 10 || speedType == 11) {
                            footFilter.add(value);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
