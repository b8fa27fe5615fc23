/*
 * Fills one dashboard view with a single value, chosen by the kind given to the constructor. Each
 * invoke call casts its two arguments to a DashboardItemBasicView and a TrackState. It then reads
 * either the state's InfoContainer item or its trackStats, formats the value, and writes it into
 * the view through a DashboardHelper setter or directly through setValues. The instance keeps no
 * state between calls beyond the final kind. The same object can therefore be invoked again for
 * every refresh.
 */
package app.dashboard;

import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;

import kotlin.Unit;

import app.coordinate.CoordUtils;

import app.units.UnitDistance;
import app.units.UnitFormatter;

import app.common.AppFormatter;

import app.info.InfoContainer;

import app.geo.StreamCloser;

/**
 * Updates the values of a dashboard item from the current state; {@code kind} selects which value is shown.
 */
public final class DashboardValueUpdater implements Function2 {
    /**
     * Picks the switch branch in invoke. Values 0 to 28 each have their own case. Any other value,
     * including a negative one, falls through to the default branch, which shows a time from
     * trackStats.
     */
    public final int kind;

    /**
     * Nothing checks kind here; a value with no matching case is only noticed when invoke runs the
     * default branch.
     */
    public DashboardValueUpdater(int kind) {
        this.kind = kind;
    }

    /**
     * Expects the view first and the TrackState second; any other types throw ClassCastException
     * at the cast in the chosen branch. The result is always Unit.INSTANCE. Branches reading item
     * return early when it is null, leaving the view as it was. Branches reading trackStats (7,
     * 19, 21 to 28 and default) dereference it with no null check.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Stays null unless a trackStats branch finds e() true. setNullableValue then receives
        // either a boxed number or null.
        Double d = null;
        // Only case 0 assigns this, so in case 20 it is still 0.0 and serves as the fallback for
        // the second coordinate.
        double d2 = 0.0d;
        Unit unit = Unit.INSTANCE;
        Object obj3;
        GnssQualityIndicator gnssQualityIndicator;
        String str2;
        // Exactly one branch runs per call, so the locals above start fresh each time.
        switch (this.kind) {
            case 0:
                DashboardItemBasicView dashboardItemBasicView = (DashboardItemBasicView) obj;
                TrackState trackState = (TrackState) obj2;
                InfoContainer infoContainer = trackState.item;
                if (infoContainer != null) {
                    if (infoContainer.hasLocation) {
                        // Without a location the longitude written is the 0.0 default. When the
                        // item itself is null, nothing is written and the view keeps its previous
                        // value.
                        d2 = infoContainer.location.F;
                    }
                    UnitDistance unitDistance = DashboardHelper.unitDistance;
                    DashboardHelper.setLongitude(dashboardItemBasicView, d2);
                }
                return unit;
            case 1:
                DashboardItemBasicView dashboardItemBasicView2 = (DashboardItemBasicView) obj;
                TrackState trackState2 = (TrackState) obj2;
                InfoContainer infoContainer1 = trackState2.item;
                if (infoContainer1 == null) {
                    return unit;
                }
                // Read before hasLocation is tested, so this branch needs item.location to be
                // non-null even when hasLocation is false.
                Short f = infoContainer1.location.f((byte) 51);
                // With no location, or a null short, the view gets value 0.0 and the text "-" in
                // both text slots, with an empty fourth argument.
                if (!infoContainer1.hasLocation || f == null) {
                    UnitDistance unitDistance2 = DashboardHelper.unitDistance;
                    dashboardItemBasicView2.setValues(0.0d, "-", "-", "");
                    return unit;
                } else {
                    // Linear search over the enum entries for the first one whose getId equals the
                    // short. For example, a short of 2 selects the entry with id 2, if any.
                    Iterator it = GnssQualityIndicator.getEntries().iterator();
                    do {
                        if (it.hasNext()) {
                            obj3 = it.next();
                            if (((GnssQualityIndicator) obj3).getId() == f.shortValue()) {
                                break;
                            }
                        } else {
                            obj3 = null;
                            break;
                        }
                    } while (true);
                    gnssQualityIndicator = (GnssQualityIndicator) obj3;
                    // An id matching no entry falls back to NO_FIX rather than leaving the view
                    // unchanged.
                    if (gnssQualityIndicator == null) {
                        gnssQualityIndicator = GnssQualityIndicator.NO_FIX;
                    }
                    UnitDistance unitDistance3 = DashboardHelper.unitDistance;
                    // Only the indicator's text resource is shown; the numeric value is fixed at
                    // 0.0.
                    DashboardHelper.setValueAndText(dashboardItemBasicView2, 0.0d, gnssQualityIndicator.getTextId());
                    return unit;
                }
            case 2:
                DashboardItemBasicView dashboardItemBasicView3 = (DashboardItemBasicView) obj;
                TrackState trackState3 = (TrackState) obj2;
                InfoContainer infoContainer2 = trackState3.item;
                if (infoContainer2 != null) {
                    UnitDistance unitDistance5 = DashboardHelper.unitDistance;
                    // The boolean passed to setDecimalValue differs between cases: false here and
                    // for the negated bearing, true for slope and max speed.
                    DashboardHelper.setDecimalValue(dashboardItemBasicView3, infoContainer2.gradient, false);
                }
                return unit;
            case 3:
                DashboardItemBasicView dashboardItemBasicView4 = (DashboardItemBasicView) obj;
                TrackState trackState4 = (TrackState) obj2;
                InfoContainer infoContainer3 = trackState4.item;
                if (infoContainer3 != null) {
                    UnitDistance unitDistance7 = DashboardHelper.unitDistance;
                    DashboardHelper.setDecimalValue(dashboardItemBasicView4, infoContainer3.slope, true);
                }
                return unit;
            case 4:
                DashboardItemBasicView dashboardItemBasicView5 = (DashboardItemBasicView) obj;
                TrackState trackState5 = (TrackState) obj2;
                InfoContainer infoContainer4 = trackState5.item;
                if (infoContainer4 != null) {
                    UnitDistance unitDistance9 = DashboardHelper.unitDistance;
                    DashboardHelper.setDecimalValue(dashboardItemBasicView5, infoContainer4.maxSpeed, true);
                }
                return unit;
            case 5:
                DashboardItemBasicView dashboardItemBasicView6 = (DashboardItemBasicView) obj;
                TrackState trackState6 = (TrackState) obj2;
                InfoContainer infoContainer5 = trackState6.item;
                if (infoContainer5 != null) {
                    UnitDistance unitDistance11 = DashboardHelper.unitDistance;
                    double d3 = infoContainer5.climb;
                    // The same formatted string fills both text slots of setValues, while the raw
                    // value is passed as the number. Case 6 repeats this with descentRate.
                    str2 = UnitFormatter.formatWithDefaults(AppFormatter.getElevationFormats(), d3, true, 4);
                    dashboardItemBasicView6.setValues(d3, str2, str2, "");
                }
                return unit;
            case 6:
                DashboardItemBasicView dashboardItemBasicView7 = (DashboardItemBasicView) obj;
                TrackState trackState7 = (TrackState) obj2;
                InfoContainer infoContainer6 = trackState7.item;
                if (infoContainer6 != null) {
                    UnitDistance unitDistance13 = DashboardHelper.unitDistance;
                    double d4 = infoContainer6.descentRate;
                    str2 = UnitFormatter.formatWithDefaults(AppFormatter.getElevationFormats(), d4, true, 4);
                    dashboardItemBasicView7.setValues(d4, str2, str2, "");
                }
                return unit;
            case 7:
                DashboardItemBasicView dashboardItemBasicView8 = (DashboardItemBasicView) obj;
                TrackState trackState8 = (TrackState) obj2;
                UnitDistance unitDistance15 = DashboardHelper.unitDistance;
                // Shows the current wall-clock time from System.currentTimeMillis; the TrackState
                // is not consulted, so this runs even when item is null.
                DashboardHelper.setValueAndText(dashboardItemBasicView8, 0.0d, AppFormatter.instance.formatTime(6, System.currentTimeMillis(), false));
                return unit;
            case 8:
                DashboardItemBasicView dashboardItemBasicView9 = (DashboardItemBasicView) obj;
                TrackState trackState9 = (TrackState) obj2;
                InfoContainer infoContainer7 = trackState9.item;
                if (infoContainer7 != null) {
                    UnitDistance unitDistance17 = DashboardHelper.unitDistance;
                    // progressPercent is widened to double and formatted with the speed formats
                    // list.
                    DashboardHelper.setValueWithFormat(dashboardItemBasicView9, AppFormatter.instance.getSpeedFormats(), (double) infoContainer7.progressPercent);
                }
                return unit;
            case 9:
                DashboardItemBasicView dashboardItemBasicView10 = (DashboardItemBasicView) obj;
                TrackState trackState10 = (TrackState) obj2;
                InfoContainer infoContainer8 = trackState10.item;
                if (infoContainer8 != null) {
                    UnitDistance unitDistance19 = DashboardHelper.unitDistance;
                    int valueMinor = infoContainer8.valueMinor;
                    // The numeric value is valueMinor, while the text joins both parts. For
                    // example, valueMajor 3 and valueMinor 7 give the value 7.0 and the text "3 |
                    // 7".
                    str2 = infoContainer8.valueMajor + " | " + valueMinor;
                    dashboardItemBasicView10.setValues(valueMinor, str2, str2, "");
                }
                return unit;
            case 10:
                DashboardItemBasicView dashboardItemBasicView11 = (DashboardItemBasicView) obj;
                TrackState trackState11 = (TrackState) obj2;
                InfoContainer infoContainer9 = trackState11.item;
                if (infoContainer9 != null) {
                    UnitDistance unitDistance21 = DashboardHelper.unitDistance;
                    // ratio is widened to double and formatted with the density formats list.
                    DashboardHelper.setValueWithFormat(dashboardItemBasicView11, AppFormatter.instance.getDensityFormats(), (double) infoContainer9.ratio);
                }
                return unit;
            case 11:
                DashboardItemBasicView dashboardItemBasicView12 = (DashboardItemBasicView) obj;
                TrackState trackState12 = (TrackState) obj2;
                InfoContainer infoContainer10 = trackState12.item;
                if (infoContainer10 != null) {
                    Location currentPosition = infoContainer10.currentPosition;
                    // Unlike cases 0 and 12, this reads currentPosition, not location. A null
                    // currentPosition leaves the view unchanged.
                    if (currentPosition != null) {
                        UnitDistance unitDistance23 = DashboardHelper.unitDistance;
                        DashboardHelper.setLocationValue(dashboardItemBasicView12, currentPosition.E);
                    }
                }
                return unit;
            case 12:
                DashboardItemBasicView dashboardItemBasicView13 = (DashboardItemBasicView) obj;
                TrackState trackState13 = (TrackState) obj2;
                InfoContainer infoContainer11 = trackState13.item;
                if (infoContainer11 != null) {
                    Location location = infoContainer11.location;
                    UnitDistance unitDistance25 = DashboardHelper.unitDistance;
                    // Passes location.F then location.E to the current projection's formatToString
                    // and shows the result as text. hasLocation is not checked here, so
                    // item.location must be non-null.
                    DashboardHelper.setValueAndText(dashboardItemBasicView13, 0.0d, CoordUtils.currentProjection().formatToString(location.F, location.E, false).toString());
                }
                return unit;
            case 13:
                DashboardItemBasicView dashboardItemBasicView14 = (DashboardItemBasicView) obj;
                TrackState trackState14 = (TrackState) obj2;
                InfoContainer infoContainer12 = trackState14.item;
                if (infoContainer12 != null) {
                    Location currentPosition2 = infoContainer12.currentPosition;
                    if (currentPosition2 != null) {
                        UnitDistance unitDistance27 = DashboardHelper.unitDistance;
                        // Uses currentPosition.F with the same setter as case 0. When
                        // currentPosition is null nothing is written, whereas case 0 writes 0.0.
                        DashboardHelper.setLongitude(dashboardItemBasicView14, currentPosition2.F);
                    }
                }
                return unit;
            case 14:
                DashboardItemBasicView dashboardItemBasicView15 = (DashboardItemBasicView) obj;
                TrackState trackState15 = (TrackState) obj2;
                InfoContainer infoContainer13 = trackState15.item;
                if (infoContainer13 != null) {
                    UnitDistance unitDistance29 = DashboardHelper.unitDistance;
                    // The bearing is negated before display. For example, a bearing of 90 is shown
                    // through setDecimalValue as -90.0.
                    DashboardHelper.setDecimalValue(dashboardItemBasicView15, -1.0F * infoContainer13.bearing, false);
                }
                return unit;
            case 15:
                DashboardItemBasicView dashboardItemBasicView16 = (DashboardItemBasicView) obj;
                TrackState trackState16 = (TrackState) obj2;
                InfoContainer infoContainer14 = trackState16.item;
                if (infoContainer14 != null) {
                    UnitDistance unitDistance31 = DashboardHelper.unitDistance;
                    int zoom = infoContainer14.zoom;
                    // The zoom level is both the numeric value and, via String.valueOf, the text.
                    // For example, zoom 15 gives 15.0 and "15".
                    DashboardHelper.setValueAndText(dashboardItemBasicView16, zoom, String.valueOf(zoom));
                }
                return unit;
            case 16:
                DashboardItemBasicView dashboardItemBasicView17 = (DashboardItemBasicView) obj;
                TrackState trackState17 = (TrackState) obj2;
                InfoContainer infoContainer15 = trackState17.item;
                if (infoContainer15 != null) {
                    Location location2 = infoContainer15.currentPosition;
                    // The distance is computed only when both hasLocation is set and
                    // currentPosition is non-null. Otherwise 0.0 is written, so the view is reset
                    // rather than kept.
                    if (infoContainer15.hasLocation && location2 != null) {
                        UnitDistance unitDistance33 = DashboardHelper.unitDistance;
                        // StreamCloser.distance receives item.location first and currentPosition
                        // second.
                        DashboardHelper.setDistance(dashboardItemBasicView17, StreamCloser.distance(infoContainer15.location, location2));
                    } else {
                        UnitDistance unitDistance35 = DashboardHelper.unitDistance;
                        DashboardHelper.setDistance(dashboardItemBasicView17, 0.0d);
                    }
                }
                return unit;
            case 17:
                // Kinds 17 and 18 return without reading either argument or touching the view.
                return unit;
            case 18:
                return unit;
            case 19:
                DashboardItemBasicView dashboardItemBasicView18 = (DashboardItemBasicView) obj;
                TrackState trackState18 = (TrackState) obj2;
                UnitDistance unitDistance36 = DashboardHelper.unitDistance;
                // Passes trackStats.d straight to setTrackValue. Cases 21 and 22 do the same with
                // K and I.
                DashboardHelper.setTrackValue(dashboardItemBasicView18, trackState18.trackStats.d);
                return unit;
            case 20:
                DashboardItemBasicView dashboardItemBasicView19 = (DashboardItemBasicView) obj;
                TrackState trackState19 = (TrackState) obj2;
                InfoContainer infoContainer16 = trackState19.item;
                if (infoContainer16 != null) {
                    boolean hasLocation = infoContainer16.hasLocation;
                    // Both coordinates fall back to 0.0 when hasLocation is false. d2 is always
                    // 0.0 in this branch, so the view then shows (0.0, 0.0), with E first and F
                    // second.
                    double d7 = hasLocation ? infoContainer16.location.E : 0.0d;
                    double d8 = hasLocation ? infoContainer16.location.F : d2;
                    UnitDistance unitDistance37 = DashboardHelper.unitDistance;
                    DashboardHelper.setCoordinates(dashboardItemBasicView19, d7, d8, false);
                }
                return unit;
            case 21:
                DashboardItemBasicView dashboardItemBasicView20 = (DashboardItemBasicView) obj;
                TrackState trackState20 = (TrackState) obj2;
                UnitDistance unitDistance38 = DashboardHelper.unitDistance;
                DashboardHelper.setTrackValue(dashboardItemBasicView20, trackState20.trackStats.K);
                return unit;
            case 22:
                DashboardItemBasicView dashboardItemBasicView21 = (DashboardItemBasicView) obj;
                TrackState trackState21 = (TrackState) obj2;
                UnitDistance unitDistance39 = DashboardHelper.unitDistance;
                DashboardHelper.setTrackValue(dashboardItemBasicView21, trackState21.trackStats.I);
                return unit;
            case 23:
                DashboardItemBasicView dashboardItemBasicView22 = (DashboardItemBasicView) obj;
                TrackState trackState22 = (TrackState) obj2;
                UnitDistance unitDistance40 = DashboardHelper.unitDistance;
                TrackStats trackStats = trackState22.trackStats;
                // The value is shown only while e() returns true; otherwise d stays null and
                // setNullableValue gets null. The float F is widened to double. Cases 25, 26 and
                // 27 repeat this with E, L and J.
                if (trackStats.e()) {
                    d = Double.valueOf((double) trackStats.F);
                }
                DashboardHelper.setNullableValue(dashboardItemBasicView22, d);
                return unit;
            case 24:
                DashboardItemBasicView dashboardItemBasicView23 = (DashboardItemBasicView) obj;
                TrackState trackState23 = (TrackState) obj2;
                InfoContainer infoContainer17 = trackState23.item;
                if (infoContainer17 != null) {
                    // Without a location, 0L is passed to setDateValue instead of location.D, so
                    // the view is still updated rather than skipped.
                    long longValue = infoContainer17.hasLocation ? infoContainer17.location.D : 0L;
                    UnitDistance unitDistance41 = DashboardHelper.unitDistance;
                    DashboardHelper.setDateValue(dashboardItemBasicView23, longValue, true);
                }
                return unit;
            case 25:
                DashboardItemBasicView dashboardItemBasicView24 = (DashboardItemBasicView) obj;
                TrackState trackState24 = (TrackState) obj2;
                UnitDistance unitDistance42 = DashboardHelper.unitDistance;
                TrackStats trackStats2 = trackState24.trackStats;
                if (trackStats2.e()) {
                    d = Double.valueOf((double) trackStats2.E);
                }
                DashboardHelper.setNullableValue(dashboardItemBasicView24, d);
                return unit;
            case 26:
                DashboardItemBasicView dashboardItemBasicView25 = (DashboardItemBasicView) obj;
                TrackState trackState25 = (TrackState) obj2;
                UnitDistance unitDistance43 = DashboardHelper.unitDistance;
                TrackStats trackStats3 = trackState25.trackStats;
                if (trackStats3.e()) {
                    d = Double.valueOf((double) trackStats3.L);
                }
                DashboardHelper.setNullableValue(dashboardItemBasicView25, d);
                return unit;
            case 27:
                DashboardItemBasicView dashboardItemBasicView26 = (DashboardItemBasicView) obj;
                TrackState trackState26 = (TrackState) obj2;
                UnitDistance unitDistance44 = DashboardHelper.unitDistance;
                TrackStats trackStats4 = trackState26.trackStats;
                if (trackStats4.e()) {
                    d = Double.valueOf((double) trackStats4.J);
                }
                DashboardHelper.setNullableValue(dashboardItemBasicView26, d);
                return unit;
            case 28:
                DashboardItemBasicView dashboardItemBasicView27 = (DashboardItemBasicView) obj;
                TrackState trackState27 = (TrackState) obj2;
                UnitDistance unitDistance45 = DashboardHelper.unitDistance;
                // Passes trackStats.f with the flag true to setTimeValue. The default branch does
                // the same with C for every kind outside 0 to 28.
                DashboardHelper.setTimeValue(dashboardItemBasicView27, trackState27.trackStats.f, true);
                return unit;
            default:
                DashboardItemBasicView dashboardItemBasicView28 = (DashboardItemBasicView) obj;
                TrackState trackState28 = (TrackState) obj2;
                UnitDistance unitDistance46 = DashboardHelper.unitDistance;
                DashboardHelper.setTimeValue(dashboardItemBasicView28, trackState28.trackStats.C, true);
                return unit;
        }
    }
}
