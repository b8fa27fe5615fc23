/*
 * Builds and fills the map popup for a point on a track. createView inflates the layout and keeps
 * its views in fields. resolveLocation later fills those views on a touch for the selected track:
 * it finds the tapped point and writes the title and point number. When the same index is resolved
 * again, it also writes distances, elevation changes over the rest of the track and altitude. An
 * optional bottom row shows the distance from the current location and the point's time in its
 * local time zone. lastIndex is the only state this class keeps between calls; geoData, mapView
 * and location come from the superclass.
 */
package app.map.popup;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.closeable.CloseableUtils;

import app.coordinate.ServiceHelpers;

import app.common.AppFormatter;

import app.colors.ColorUtils;

import app.intent.AppUtils;

import location.LocationState;

import app.map.layer.TrackItem;

import app.selection.MapSelection;

import app.geo.StreamCloser;

import app.text.TextStyler;

import app.timezone.TimezoneDataSet;

import app.track.TrackOps;
import app.track.TrackStatsUpdater;

import app.units.UnitFormatter;

import app.views.ViewUtils;

import badge.util.CommonUtils;

import com.dradenia.android.library.androidCore.utils.geo.TimeZoneMapper;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import com.dradenia.locus.settings.Prefs;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Track;

/**
 * Track map popup.
 */
public final class TrackPopupItem extends LabelPopup {

    // LAYOUT COMPONENTS
    public ImageButton menuButton;
    /**
     * View references set by createView; resolveLocation uses them without null checks (except
     * bottomLayout), so createView must run first.
     */
    public TextView titleView;
    public TextView pointNumView;
    public TextView distBackView;
    public TextView distForwardView;
    public LinearLayout altitudeLayout;
    public TextView altitudeView;
    public TextView eleBackView;
    public TextView eleForwardView;
    public LinearLayout bottomLayout;
    /**
     * Index of the point from the previous resolve, used to detect a repeated tap; it starts at 0,
     * so a first resolve at index 0 already counts as repeated.
     */
    public int lastIndex;

    public TrackPopupItem(GeoData data) {
        super(data);
    }

    @Override
    public final View createView(Context context) {
        // create view
        View base = View.inflate(context, R.layout.map_popup_item_track, null);

        // initialize view
        LinearLayout mainLayout = base.findViewById(R.id.linear_layout_main_view);
        mainLayout.setClickable(true);
        // The whole body gets a TrackClickListener with 1; the menu button later gets one with 0.
        mainLayout.setOnClickListener(new TrackClickListener(this, 1));

        menuButton = base.findViewById(R.id.image_button_menu);
        titleView = base.findViewById(R.id.text_view_title);
        pointNumView = base.findViewById(R.id.text_view_point_num);
        distBackView = base.findViewById(R.id.text_view_dist_back);
        distForwardView = base.findViewById(R.id.text_view_dist_forward);
        altitudeLayout = base.findViewById(R.id.linear_layout_altitude);
        altitudeView = base.findViewById(R.id.text_view_altitude);
        eleBackView = base.findViewById(R.id.text_view_ele_back);
        eleForwardView = base.findViewById(R.id.text_view_ele_forward);
        bottomLayout = base.findViewById(R.id.linear_layout_cont_bottom);

        return base;
    }

    @Override
    public final Location resolveLocation(boolean isNight, boolean isTouch) {
        // get track from item
        TrackItem item = mapView.getMapContent().getTrackLayer().getTrackItem(((Track) geoData).a);
        // Returns null and leaves the views unchanged when the track layer has no item for the
        // track's a value, when item.track.g() is false, or when the item is not selected.
        if (item == null || !item.track.g()) {
            // track not available
            return null;
        }

        // check if track is selected
        if (!item.selected) {
            // track is not selected, we cannot do any action
            return null;
        }

        // find information about tapped point
        int index = item.getTapIndex();
        // An index of -1 falls back to the inherited location; any other index takes the point
        // from item.track.s(index).
        Location loc = (index == -1) ? location : item.track.s(index);

        // fill view
        if (isTouch) {
            // check position in last index
            boolean isInLastIndex = lastIndex == index;
            // The comparison must happen before lastIndex is updated. Example: after a tap at
            // index 5, a first resolve at index 7 sets lastIndex to 7 and shows only the title and
            // number; resolving index 7 again fills the distances and elevations.
            lastIndex = index;

            // The tag holds the raw b text last rendered, so HTML parsing and styling run only
            // when that text changes.
            if (!((Track) geoData).b.equals(titleView.getTag())) {
                SpannableStringBuilder title = new SpannableStringBuilder();
                TextStyler.appendStyled(title, AppUtils.fromHtml(((Track) geoData).b),
                        0.0F, null, 1, 0, false, false, 230);
                setTextIfChanged(titleView, title);
                // save into tag value to avoid not needed updates
                titleView.setTag(((Track) geoData).b);
            }
            ViewUtils.setVisible(titleView, true, null);

            // set point number
            if (index == -1) {
                // this is default ("-")
                setTextIfChanged(pointNumView, "-");
            } else {
                // Shown one-based, so index 0 appears as 1.
                setTextIfChanged(pointNumView, Integer.toString(index + 1));
            }

            // values are refreshed only when the same point is resolved again
            if (isInLastIndex) {
                float[] elevations;

                // distances
                if (index == -1) {
                    // Without a point index there is no split: the elevations stay zero, the back
                    // label shows the whole M.d value and the forward label shows -.
                    elevations = new float[]{0.0F, 0.0F};

                    setTextIfChanged(distBackView,
                            UnitFormatter.format(AppFormatter.getUnitDistance(), ((Track) geoData).M.d));
                    setTextIfChanged(distForwardView, "-");
                } else {
                    // distance from track beginning to clicked point
                    double backDist = TrackOps.computeDistanceAtIndex(item.track, index);
                    // distance to end of the track
                    double restDist = ((Track) geoData).M.d - backDist;

                    Track trk = item.track;
                    // restDist above is M.d minus backDist. For a track of 10 points,
                    // lastPointIndex is 9; tapping the last point skips the elevation pass and
                    // keeps both elevations at 0.
                    int lastPointIndex = trk.H.size() - 1;
                    elevations = new float[2];
                    if (index != lastPointIndex) {
                        // For index 3 of 10 points, subList(3, 9) feeds points 3 to 8 and the
                        // extra call adds point 9. The fresh TrackStatsUpdater on an empty Track
                        // therefore sees the tail from the tapped point through the end, and its L
                        // and J values become elevations[0] and elevations[1].
                        if (index < lastPointIndex && index >= 0 && lastPointIndex < trk.H.size()) {
                            // compute elevation changes from clicked point to the end of the track
                            TrackStatsUpdater updater = new TrackStatsUpdater(new Track(), null);
                            for (Location point : trk.H.subList(index, lastPointIndex)) {
                                updater.addLocation(point, false);
                            }
                            updater.addLocation(trk.H.get(lastPointIndex), false);
                            TrackStats stats = updater.track.M;
                            elevations[0] = stats.L;
                            elevations[1] = stats.J;
                        } else {
                            // An index past the last point is only logged as a warning, and the
                            // elevations stay 0.
                            LogCategory category = LogCategory.DEFAULT;
                            if (category.minPriority.value <= 5) {
                                ILogger current = Logger.logger;
                                ILogger logger = current == null ? LoggerDefault.INSTANCE : current;
                                String tag = Logger.getTag(category, null);
                                int size = trk.H.size();
                                logger.logWarning(tag,
                                        CommonUtils.concatIntsToBuilder(index, lastPointIndex,
                                                "getElevationsFromLocToLoc(", ", ",
                                                "), incorrect index, size: ").append(size).toString(), null);
                            }
                        }
                    }

                    // fill labels
                    SpannableStringBuilder distBack = new SpannableStringBuilder();
                    // The back label puts its icon before the value, and the forward label puts it
                    // after.
                    ColorUtils.appendIcon(distBack, R.drawable.ic_circle_small, 0);
                    distBack.append(" ");
                    distBack.append(UnitFormatter.format(AppFormatter.getUnitDistance(), backDist));
                    setTextIfChanged(distBackView, distBack);

                    SpannableStringBuilder distForward = new SpannableStringBuilder();
                    distForward.append(UnitFormatter.format(AppFormatter.getUnitDistance(), restDist));
                    distForward.append(" ");
                    ColorUtils.appendIcon(distForward, R.drawable.ic_arrow_complex_right, 0);
                    setTextIfChanged(distForwardView, distForward);
                }

                // Altitude
                if (loc.b((byte) 10) == null && elevations[0] == 0.0 && elevations[1] == 0.0) {
                    ViewUtils.setGone(altitudeLayout);
                } else {
                    ViewUtils.show(altitudeLayout, null);
                    // deal with altitude
                    SpannableStringBuilder altitude = new SpannableStringBuilder();
                    if (loc.b((byte) 10) != null) {
                        altitude.append(UnitFormatter.format(AppFormatter.getUnitAltitude(), loc.b((byte) 10)));
                    } else {
                        altitude.append("~");
                    }
                    setTextIfChanged(altitudeView, altitude);

                    // deal with elevations
                    SpannableStringBuilder eleBack = new SpannableStringBuilder();
                    ColorUtils.appendIcon(eleBack, R.drawable.ic_arrow_complex_down, 0);
                    eleBack.append(" ");
                    // elevations[0] goes with the down arrow and elevations[1] with the up arrow.
                    eleBack.append(UnitFormatter.format(AppFormatter.getUnitAltitude(), elevations[0]));
                    setTextIfChanged(eleBackView, eleBack);

                    SpannableStringBuilder eleForward = new SpannableStringBuilder();
                    ColorUtils.appendIcon(eleForward, R.drawable.ic_arrow_complex_up, 0);
                    eleForward.append(" ");
                    eleForward.append(UnitFormatter.format(AppFormatter.getUnitAltitude(), elevations[1]));
                    setTextIfChanged(eleForwardView, eleForward);
                }
            }

            // findViewById returns null when the layout lacks this row, so it is optional; the
            // preference decides whether the row is filled or hidden.
            if (bottomLayout != null) {
                if (Prefs.mapTrackPopup.getShowDistGpsTime()) {
                    TextView paramLeft = bottomLayout.findViewById(R.id.text_view_param_01);
                    TextView paramRight = bottomLayout.findViewById(R.id.text_view_param_02);

                    // set distance from location
                    Location gps = LocationState.getLocation(2);
                    if (gps != null) {
                        // The distance runs from LocationState.getLocation(2) to the resolved
                        // point; without that location the left item is hidden.
                        double dist = StreamCloser.distance(gps, loc);
                        setTextIfChanged(paramLeft, UnitFormatter.format(AppFormatter.getUnitDistance(), dist));
                        setTextIcon(paramLeft, R.drawable.ic_symbol_distance);
                    } else {
                        ViewUtils.setGone(paramLeft);
                    }

                    // set time of point in its local time zone
                    long time = loc.D;
                    // loc.D is used as epoch milliseconds, and a value of 0 or less hides the time
                    // item.
                    if (time > 0L) {
                        TimeZoneMapper mapper = new TimeZoneMapper(TimezoneDataSet.LOW);
                        String timeZoneId;
                        // The mapper is closed on both paths; on failure, closeFinally receives
                        // the exception before it is rethrown, as in a try-with-resources block.
                        try {
                            timeZoneId = mapper.getTimeZoneId(loc.F, loc.E);
                        } catch (Throwable e) {
                            CloseableUtils.closeFinally(mapper, e);
                            throw e;
                        }
                        CloseableUtils.closeFinally(mapper, null);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(time);
                        // Without a zone ID, the calendar keeps the default zone from
                        // Calendar.getInstance, so the time is shown in the device's zone.
                        if (timeZoneId != null) {
                            calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                        }
                        setTextIfChanged(paramRight,
                                DateFormat.format(AppFormatter.getTimeFormat(true), calendar).toString());
                        setTextIcon(paramRight, R.drawable.ic_symbol_time);
                    } else {
                        ViewUtils.setGone(paramRight);
                    }

                    // The whole row is hidden when both of its items are gone.
                    if (paramLeft.getVisibility() == View.GONE && paramRight.getVisibility() == View.GONE) {
                        ViewUtils.setGone(bottomLayout);
                    } else {
                        ViewUtils.show(bottomLayout, null);
                    }
                } else {
                    ViewUtils.hide(bottomLayout, null);
                }
            }

            // add action for menu button
            MapSelection selection = mapView.getMapContent().getMapSelection();
            if (mapView.getMapContent().isSelectionEnabled() && selection.isSelecting()) {
                // requireNonNull throws NullPointerException when selection is enabled and active
                // but selection.config is null.
                Objects.requireNonNull(selection.config);
            }
            // The button gets an arrow icon and a TrackClickListener with 0, and ViewUtils.hide is
            // then called on it.
            menuButton.setImageResource(R.drawable.ic_arrow_simple_right);
            menuButton.setOnClickListener(new TrackClickListener(this, 0));
            ServiceHelpers.getComponent().getMapLayerLauncher();
            ViewUtils.hide(menuButton, null);
        }
        // The point is returned even when isTouch is false, in which case no view is changed.
        return loc;
    }
}
