/*
 * Fills one dashboard item view from the current track state, with the kind of item fixed by the
 * integer passed to the constructor. A caller invokes an instance through the Kotlin two-argument
 * function interface, passing the view and a TrackState. invoke switches on the stored type and
 * reads either the recorded TrackStats or the live InfoContainer in the state. It then hands the
 * value to a DashboardHelper setter or writes the view directly. Items read from the live
 * container leave the view untouched when no container is present, navigation items fall back from
 * the next waypoint to the navigation state and show dashes when neither source is present, and
 * each call returns Kotlin's Unit, which carries no data.
 */
package app.dashboard;

import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView;

import app.common.AppFormatter;

import app.info.InfoContainer;
import app.info.NavState;
import app.info.NextWaypoint;
import app.info.PointInfo;

import kotlin.jvm.functions.Function2;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;

import kotlin.Unit;

import app.units.UnitCadence;
import app.units.UnitEnergy;
import app.units.UnitHeartRate;
import app.units.UnitPerMinute;
import app.units.UnitPower;

/**
 * The raw Function2 lets the dashboard call each instance with untyped arguments. invoke casts
 * them, so a view that is not a DashboardItemBasicView or a state that is not a TrackState fails
 * with ClassCastException.
 */
public final class DashboardItemBinder implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 28 have their own cases, and any other value, negatives
     * included, takes the default branch. Being final, one instance always renders the same item
     * kind.
     */
    public final int type;

    /**
     * No range check is made here; any int is accepted and only decides the branch later.
     */
    public DashboardItemBinder(int type) {
        this.type = type;
    }

    /**
     * Runs on each refresh of the item and keeps nothing between calls, since every working value
     * is a local set up at the top.
     */
    @Override
    public final Object invoke(Object view, Object trackState) {
        int type = this.type;
        // Shared defaults for the branches. rate stays 0 when a total or duration is not positive,
        // and hasValue is changed only in the time branch. name, bearing and result stay null
        // unless a source supplies them.
        boolean hasValue = true;
        long noTime = 0;
        int rate = 0;
        double noValue = 0.0d;
        String name = null;
        Float bearing = null;
        Double result = null;
        switch (type) {
            case 0:
                // Each branch casts both arguments again into its own locals before reading
                // anything.
                DashboardItemBasicView DashboardItemBasicView = (DashboardItemBasicView) view;
                TrackState trackstate = (TrackState) trackState;
                // Types 0 and 2 call the same stats method and differ only in the boolean flag
                // passed to d.
                DashboardHelper.setSpeed(DashboardItemBasicView, trackstate.trackStats.d(false));
                return Unit.INSTANCE;
            case 1:
                DashboardItemBasicView DashboardItemBasicView2 = (DashboardItemBasicView) view;
                TrackState trackstate2 = (TrackState) trackState;
                InfoContainer infoContainer = trackstate2.item;
                // With no live container nothing is written, so the view keeps whatever it showed
                // before.
                if (infoContainer != null) {
                    // When hasLocation is false both coordinates become 0.0, so the view gets a
                    // position of 0, 0 rather than a placeholder. E fills the first coordinate
                    // slot and F the second.
                    double latitude = infoContainer.hasLocation ? infoContainer.location.E : 0.0d;
                    double longitude = infoContainer.hasLocation ? infoContainer.location.F : noValue;
                    DashboardHelper.setLocation(DashboardItemBasicView2, latitude, longitude, true);
                }
                return Unit.INSTANCE;
            case 2:
                DashboardItemBasicView DashboardItemBasicView3 = (DashboardItemBasicView) view;
                TrackState trackstate3 = (TrackState) trackState;
                DashboardHelper.setSpeed(DashboardItemBasicView3, trackstate3.trackStats.d(true));
                return Unit.INSTANCE;
            case 3:
                DashboardItemBasicView DashboardItemBasicView4 = (DashboardItemBasicView) view;
                TrackState trackstate4 = (TrackState) trackState;
                // Unlike types 0 and 2, this passes the D field as it is instead of calling d.
                DashboardHelper.setSpeed(DashboardItemBasicView4, trackstate4.trackStats.D);
                return Unit.INSTANCE;
            case 4:
                DashboardItemBasicView DashboardItemBasicView5 = (DashboardItemBasicView) view;
                TrackState trackstate5 = (TrackState) trackState;
                int count = trackstate5.trackStats.a;
                // The same count goes in both as a number and as its decimal text, e.g. 42 and
                // "42".
                DashboardHelper.setCount(DashboardItemBasicView5, count, String.valueOf(count));
                return Unit.INSTANCE;
            case 5:
                DashboardItemBasicView DashboardItemBasicView6 = (DashboardItemBasicView) view;
                TrackState state = (TrackState) trackState;
                AppFormatter appformatter = AppFormatter.INSTANCE;
                TrackStats stats = state.trackStats;
                // The f field is divided by 1000 and then by the d field. As double arithmetic, a
                // zero d yields Infinity or NaN rather than an exception.
                DashboardHelper.setUnitValue(DashboardItemBasicView6, AppFormatter.getTemperatureFormats(), stats.f / 1000.0d / stats.d);
                return Unit.INSTANCE;
            case 6:
                DashboardItemBasicView DashboardItemBasicView7 = (DashboardItemBasicView) view;
                TrackState trackstate6 = (TrackState) trackState;
                InfoContainer infoContainer2 = trackstate6.item;
                if (infoContainer2 != null) {
                    // The reading for key 11 is taken before hasLocation is checked and is then
                    // dropped when hasLocation is false, so the helper receives null for a
                    // container without a fix.
                    Float speed = infoContainer2.location.c((byte) 11);
                    if (!infoContainer2.hasLocation) {
                        speed = null;
                    }
                    DashboardHelper.setSpeed(DashboardItemBasicView7, speed);
                }
                return Unit.INSTANCE;
            case 7:
                DashboardItemBasicView DashboardItemBasicView8 = (DashboardItemBasicView) view;
                TrackState trackstate7 = (TrackState) trackState;
                AppFormatter appformatter3 = AppFormatter.INSTANCE;
                UnitHeartRate pressureFormats = AppFormatter.getPressureFormats();
                TrackStats trackStats2 = trackstate7.trackStats;
                // A rate is derived only when both the total and the duration are positive;
                // otherwise rate keeps its default 0, and 0 is what the view shows.
                double total = trackStats2.Q;
                if (total > 0.0d) {
                    long duration = trackStats2.R;
                    // The duration is treated as milliseconds, 60000 to a minute. A total of 7
                    // over 90000 gives 7 / 1.5 = 4.67, which the int cast truncates to 4.
                    if (duration > 0) {
                        // average per minute
                        rate = (int) (total / (duration / 60000.0d));
                    }
                }
                DashboardHelper.setUnitValue(DashboardItemBasicView8, pressureFormats, rate);
                return Unit.INSTANCE;
            case 8:
                DashboardItemBasicView DashboardItemBasicView9 = (DashboardItemBasicView) view;
                TrackState trackstate8 = (TrackState) trackState;
                AppFormatter appformatter5 = AppFormatter.INSTANCE;
                // Types 8, 11, 15, 16 and 17 show a TrackStats field as stored, with no rate
                // derived from it.
                DashboardHelper.setUnitValue(DashboardItemBasicView9, AppFormatter.getPressureFormats(), trackstate8.trackStats.S);
                return Unit.INSTANCE;
            case 9:
                DashboardItemBasicView DashboardItemBasicView10 = (DashboardItemBasicView) view;
                TrackState trackstate9 = (TrackState) trackState;
                AppFormatter appformatter7 = AppFormatter.INSTANCE;
                // Types 9 and 13 cast the getter's result to the unit class, so an object of
                // another class would fail with ClassCastException.
                DashboardHelper.setUnitValue(DashboardItemBasicView10, (UnitEnergy) AppFormatter.getEnergyFormats(), trackstate9.trackStats.P);
                return Unit.INSTANCE;
            case 10:
                DashboardItemBasicView DashboardItemBasicView11 = (DashboardItemBasicView) view;
                TrackState trackstate10 = (TrackState) trackState;
                AppFormatter appformatter9 = AppFormatter.INSTANCE;
                UnitPerMinute areaFormats = AppFormatter.getAreaFormats();
                TrackStats trackStats3 = trackstate10.trackStats;
                double total2 = trackStats3.M;
                if (total2 > 0.0d) {
                    long duration2 = trackStats3.N;
                    // Same rule as type 7 using the M and N fields. A total of 300 over 120000 ms
                    // is 2 minutes, giving 150.
                    if (duration2 > 0) {
                        // average per minute
                        rate = (int) (total2 / (duration2 / 60000.0d));
                    }
                }
                DashboardHelper.setUnitValue(DashboardItemBasicView11, areaFormats, rate);
                return Unit.INSTANCE;
            case 11:
                DashboardItemBasicView DashboardItemBasicView12 = (DashboardItemBasicView) view;
                TrackState trackstate11 = (TrackState) trackState;
                AppFormatter appformatter11 = AppFormatter.INSTANCE;
                DashboardHelper.setUnitValue(DashboardItemBasicView12, AppFormatter.getAreaFormats(), trackstate11.trackStats.O);
                return Unit.INSTANCE;
            case 12:
                DashboardItemBasicView DashboardItemBasicView13 = (DashboardItemBasicView) view;
                TrackState trackstate12 = (TrackState) trackState;
                InfoContainer infoContainer3 = trackstate12.item;
                if (infoContainer3 != null) {
                    // Key 10 reading, discarded when hasLocation is false so that setAltitude gets
                    // null.
                    Double altitude = infoContainer3.location.b((byte) 10);
                    if (!infoContainer3.hasLocation) {
                        altitude = null;
                    }
                    DashboardHelper.setAltitude(DashboardItemBasicView13, altitude);
                }
                return Unit.INSTANCE;
            case 13:
                DashboardItemBasicView DashboardItemBasicView14 = (DashboardItemBasicView) view;
                TrackState trackstate13 = (TrackState) trackState;
                AppFormatter appformatter13 = AppFormatter.INSTANCE;
                DashboardHelper.setUnitValue(DashboardItemBasicView14, (UnitCadence) AppFormatter.getCadenceFormats(), trackstate13.trackStats.W);
                return Unit.INSTANCE;
            case 14:
                DashboardItemBasicView DashboardItemBasicView15 = (DashboardItemBasicView) view;
                TrackState trackstate14 = (TrackState) trackState;
                AppFormatter appformatter15 = AppFormatter.INSTANCE;
                UnitPower angleFormats = AppFormatter.getAngleFormats();
                TrackStats trackStats4 = trackstate14.trackStats;
                double total3 = trackStats4.T;
                if (total3 > 0.0d) {
                    long duration3 = trackStats4.U;
                    // Here the divisor is 1000 ms, so the rate is per second. A total of 500 over
                    // 10000 ms gives 50, and a non-positive total or duration leaves 0.
                    if (duration3 > 0) {
                        // average per second
                        rate = (int) (total3 / (duration3 / 1000.0d));
                    }
                }
                DashboardHelper.setUnitValue(DashboardItemBasicView15, angleFormats, rate);
                return Unit.INSTANCE;
            case 15:
                DashboardItemBasicView DashboardItemBasicView16 = (DashboardItemBasicView) view;
                TrackState trackstate15 = (TrackState) trackState;
                AppFormatter appformatter17 = AppFormatter.INSTANCE;
                DashboardHelper.setUnitValue(DashboardItemBasicView16, AppFormatter.getAngleFormats(), trackstate15.trackStats.V);
                return Unit.INSTANCE;
            case 16:
                DashboardItemBasicView DashboardItemBasicView17 = (DashboardItemBasicView) view;
                TrackState trackstate16 = (TrackState) trackState;
                AppFormatter appformatter19 = AppFormatter.INSTANCE;
                DashboardHelper.setUnitValue(DashboardItemBasicView17, AppFormatter.getDensityFormats(), trackstate16.trackStats.Y);
                return Unit.INSTANCE;
            case 17:
                DashboardItemBasicView DashboardItemBasicView18 = (DashboardItemBasicView) view;
                TrackState trackstate17 = (TrackState) trackState;
                AppFormatter appformatter21 = AppFormatter.INSTANCE;
                DashboardHelper.setUnitValue(DashboardItemBasicView18, AppFormatter.getDensityFormats(), trackstate17.trackStats.Z);
                return Unit.INSTANCE;
            case 18:
                DashboardItemBasicView DashboardItemBasicView19 = (DashboardItemBasicView) view;
                TrackState trackstate18 = (TrackState) trackState;
                InfoContainer infoContainer4 = trackstate18.item;
                if (infoContainer4 != null) {
                    // Takes the container's cadence field rather than a location reading, but
                    // still nulls it when the container has no location.
                    Float speed2 = infoContainer4.cadence;
                    if (!infoContainer4.hasLocation) {
                        speed2 = null;
                    }
                    DashboardHelper.setSpeed(DashboardItemBasicView19, speed2);
                }
                return Unit.INSTANCE;
            case 19:
                // nothing to show for this item
                DashboardItemBasicView DashboardItemBasicView30 = (DashboardItemBasicView) view;
                // The casts still run, so wrong argument types fail here too even though nothing
                // is displayed.
                TrackState trackstate29 = (TrackState) trackState;
                return Unit.INSTANCE;
            case 20:
                DashboardItemBasicView DashboardItemBasicView20 = (DashboardItemBasicView) view;
                TrackState trackstate19 = (TrackState) trackState;
                InfoContainer infoContainer5 = trackstate19.item;
                if (infoContainer5 != null) {
                    NextWaypoint nextWaypoint = infoContainer5.nextWaypoint;
                    // The assignment inside the condition takes the waypoint's name. The
                    // navigation label is used only when there is no waypoint or its name is null.
                    if (nextWaypoint == null || (name = nextWaypoint.name) == null) {
                        NavState navState = infoContainer5.navState;
                        name = navState != null ? navState.label : null;
                    }
                    if (name != null) {
                        // The name fills both text slots, with an empty last string and a numeric
                        // value of 0.0.
                        DashboardItemBasicView20.setValues(0.0d, name, name, "");
                    } else {
                        // Dash placeholder, used when neither the waypoint nor the navigation
                        // state gives a name.
                        DashboardItemBasicView20.setValues(0.0d, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 21:
                DashboardItemBasicView DashboardItemBasicView21 = (DashboardItemBasicView) view;
                TrackState trackstate20 = (TrackState) trackState;
                InfoContainer infoContainer6 = trackstate20.item;
                if (infoContainer6 != null) {
                    NextWaypoint nextWaypoint2 = infoContainer6.nextWaypoint;
                    Location location;
                    // Falls back to the navigation state's location only when the waypoint or its
                    // location is missing. A present waypoint location wins even if the navigation
                    // state also has one.
                    if (nextWaypoint2 == null || (location = nextWaypoint2.location) == null) {
                        NavState navState2 = infoContainer6.navState;
                        location = navState2 != null ? navState2.location : null;
                    }
                    if (location != null) {
                        // result is still null at this point, so it becomes non-null only when one
                        // of the two sources gave a location.
                        result = Double.valueOf(location.E);
                    }
                    if (result != null) {
                        DashboardHelper.setLatitude(DashboardItemBasicView21, result);
                    } else {
                        DashboardItemBasicView21.setValues(0.0d, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 22:
                DashboardItemBasicView DashboardItemBasicView22 = (DashboardItemBasicView) view;
                TrackState trackstate21 = (TrackState) trackState;
                InfoContainer infoContainer7 = trackstate21.item;
                if (infoContainer7 != null) {
                    NextWaypoint nextWaypoint3 = infoContainer7.nextWaypoint;
                    Location location2;
                    if (nextWaypoint3 == null || (location2 = nextWaypoint3.location) == null) {
                        NavState navState3 = infoContainer7.navState;
                        location2 = navState3 != null ? navState3.location : null;
                    }
                    if (location2 != null) {
                        // Same fallback as type 21, reading F instead of E.
                        result = Double.valueOf(location2.F);
                    }
                    if (result != null) {
                        DashboardHelper.setLongitude(DashboardItemBasicView22, result);
                    } else {
                        DashboardItemBasicView22.setValues(0.0d, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 23:
                DashboardItemBasicView DashboardItemBasicView23 = (DashboardItemBasicView) view;
                TrackState trackstate22 = (TrackState) trackState;
                InfoContainer infoContainer8 = trackstate22.item;
                if (infoContainer8 != null) {
                    // Type 23 repeats type 12 but shows the magnitude. A reading of -35.0 is
                    // displayed as 35.0, and null passes through unchanged.
                    Double altitude2 = infoContainer8.location.b((byte) 10);
                    if (!infoContainer8.hasLocation) {
                        altitude2 = null;
                    }
                    DashboardHelper.setAltitude(DashboardItemBasicView23, altitude2 != null ? Double.valueOf(Math.abs(altitude2.doubleValue())) : null);
                }
                return Unit.INSTANCE;
            case 24:
                DashboardItemBasicView DashboardItemBasicView24 = (DashboardItemBasicView) view;
                TrackState trackstate23 = (TrackState) trackState;
                InfoContainer infoContainer9 = trackstate23.item;
                if (infoContainer9 != null) {
                    NextWaypoint nextWaypoint4 = infoContainer9.nextWaypoint;
                    Location location5;
                    // Three tests are chained: a missing waypoint, a missing waypoint location or
                    // a null key 10 reading from it all move on to the navigation state. The last
                    // test assigns result, so a reading found there is kept.
                    if (nextWaypoint4 == null || (location5 = nextWaypoint4.location) == null || (result = location5.b((byte) 10)) == null) {
                        NavState navState4 = infoContainer9.navState;
                        if (navState4 != null) {
                            Location location6 = navState4.location;
                            // If the navigation state is also null, result stays null from the
                            // condition above and the dash branch runs.
                            result = location6 == null ? null : location6.b((byte) 10);
                        }
                    }
                    if (result != null) {
                        DashboardHelper.setAltitude(DashboardItemBasicView24, result);
                    } else {
                        DashboardItemBasicView24.setValues(0.0d, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 25:
                DashboardItemBasicView DashboardItemBasicView25 = (DashboardItemBasicView) view;
                TrackState trackstate24 = (TrackState) trackState;
                InfoContainer infoContainer10 = trackstate24.item;
                if (infoContainer10 != null) {
                    NextWaypoint nextWaypoint5 = infoContainer10.nextWaypoint;
                    if (nextWaypoint5 != null) {
                        // Whenever a waypoint exists its distance is used, with no check on the
                        // value.
                        DashboardHelper.setDistance(DashboardItemBasicView25, Double.valueOf(nextWaypoint5.distance));
                    } else {
                        NavState navState5 = infoContainer10.navState;
                        if (navState5 != null) {
                            PointInfo pointInfo = navState5.nextPoint;
                            // Unlike the dash fallback, a navigation state without a next point
                            // passes null to setDistance.
                            DashboardHelper.setDistance(DashboardItemBasicView25, pointInfo == null ? null : Double.valueOf(pointInfo.distance));
                        } else {
                            DashboardItemBasicView25.setValues(0.0d, "-", "-", "");
                        }
                    }
                }
                return Unit.INSTANCE;
            case 26:
                DashboardItemBasicView DashboardItemBasicView26 = (DashboardItemBasicView) view;
                TrackState trackstate25 = (TrackState) trackState;
                InfoContainer infoContainer11 = trackstate25.item;
                if (infoContainer11 != null) {
                    NextWaypoint nextWaypoint6 = infoContainer11.nextWaypoint;
                    if (nextWaypoint6 != null) {
                        // The value comes from the waypoint's speed field, or else from the
                        // navigation state's accuracy field. The dash shows only when both sources
                        // are missing.
                        bearing = Float.valueOf(nextWaypoint6.speed);
                    } else {
                        NavState navState6 = infoContainer11.navState;
                        if (navState6 != null) {
                            bearing = Float.valueOf(navState6.accuracy);
                        }
                    }
                    if (bearing != null) {
                        // The true flag is passed through as given; its effect is decided inside
                        // setBearing.
                        DashboardHelper.setBearing(DashboardItemBasicView26, bearing, true);
                    } else {
                        DashboardItemBasicView26.setValues(0.0d, "-", "-", "");
                    }
                }
                return Unit.INSTANCE;
            case 27:
                DashboardItemBasicView DashboardItemBasicView27 = (DashboardItemBasicView) view;
                TrackState trackstate26 = (TrackState) trackState;
                InfoContainer infoContainer12 = trackstate26.item;
                if (infoContainer12 != null) {
                    NextWaypoint nextWaypoint7 = infoContainer12.nextWaypoint;
                    if (nextWaypoint7 != null) {
                        // A waypoint's duration is shown with the flag set to true.
                        DashboardHelper.setTime(DashboardItemBasicView27, nextWaypoint7.duration, true);
                    } else {
                        NavState navState7 = infoContainer12.navState;
                        if (navState7 != null) {
                            PointInfo pointInfo2 = navState7.nextPoint;
                            // Without a next point the time becomes 0 and hasValue false, so
                            // setTime is still called but is told there is no value.
                            long time = pointInfo2 != null ? pointInfo2.time : noTime;
                            if (pointInfo2 == null) {
                                hasValue = false;
                            }
                            DashboardHelper.setTime(DashboardItemBasicView27, time, hasValue);
                        } else {
                            DashboardItemBasicView27.setValues(0.0d, "-", "-", "");
                        }
                    }
                }
                return Unit.INSTANCE;
            case 28:
                DashboardItemBasicView DashboardItemBasicView28 = (DashboardItemBasicView) view;
                TrackState trackstate27 = (TrackState) trackState;
                InfoContainer infoContainer13 = trackstate27.item;
                if (infoContainer13 != null) {
                    if (infoContainer13.nextWaypoint != null) {
                        // A present waypoint always shows a distance of 0.0 here. The navigation
                        // state's remainingDistance is used only when there is no waypoint.
                        DashboardHelper.setDistance(DashboardItemBasicView28, 0.0d);
                    } else {
                        NavState navState8 = infoContainer13.navState;
                        if (navState8 != null) {
                            DashboardHelper.setDistance(DashboardItemBasicView28, Double.valueOf(navState8.remainingDistance));
                        } else {
                            DashboardItemBasicView28.setValues(0.0d, "-", "-", "");
                        }
                    }
                }
                return Unit.INSTANCE;
            // Reached for any type not listed above, e.g. 29 or -1. It shows the next waypoint's
            // distance, or else the navigation state's destinationDistance.
            default:
                DashboardItemBasicView DashboardItemBasicView29 = (DashboardItemBasicView) view;
                TrackState trackstate28 = (TrackState) trackState;
                InfoContainer infoContainer14 = trackstate28.item;
                if (infoContainer14 != null) {
                    NextWaypoint nextWaypoint8 = infoContainer14.nextWaypoint;
                    if (nextWaypoint8 != null) {
                        DashboardHelper.setDistance(DashboardItemBasicView29, Double.valueOf(nextWaypoint8.distance));
                    } else {
                        NavState navState9 = infoContainer14.navState;
                        if (navState9 != null) {
                            DashboardHelper.setDistance(DashboardItemBasicView29, Double.valueOf(navState9.destinationDistance));
                        } else {
                            DashboardItemBasicView29.setValues(0.0d, "-", "-", "");
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
