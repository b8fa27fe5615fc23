/*
 * Static helpers for guidance points and tracks. They read a display name from a point's extra
 * values and pick between two neighbouring points by their stored index. They also classify
 * maneuver types, add missing start and end waypoints to a track, and return localized text for a
 * maneuver. findNamedPointName relies on getPointName for both candidates. getManeuverText keeps
 * one shared generator in TtsGenerator.fallbackGenerator together with the language code it was
 * built for in TtsGenerator.emptyText, and it rebuilds the generator when that code no longer
 * matches the app locale.
 */
package navigation;

import app.collections2.ListUtils;

import kotlin.collections.CollectionsKt;
import app.common.ResourceStrings;
import app.export2.NavigationCommands;
import app.export2.RouteVersion;
import app.export2.TtsGenerator;
import app.export2.TtsGeneratorTranslated;
import app.geo4.PointHelper;
import app.gis.GisUtils;
import app.lang.AppLanguage;
import app.parse.ValueParser;
import app.state.BackupOperationState;
import app.state.LoadSuccess;
import app.text.TextHelpers;
import locus.ui.helpers.TrackUiHelpers;
import app.ui.helpers.UiHelpers;
import app.util9.AppUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import geo.geocode.AddressLookup;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.PointRteAction;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * *****************************************************************************
 * Navigation helper functions.
 * ******************************************************************************
 */
public final class NavigationUtils {

    @Nullable
    public static final String getPointName(@NotNull Point point) {
        // Key 109 wins, then key 31, then the b field of a pass-place point; any other point gives
        // null.
        if (point.d(109)) {
            return point.b(109);
        }
        if (point.d(31)) {
            return point.b(31);
        }
        if (GisUtils.getPointExtraType(point) == PointRteAction.PASS_PLACE) {
            return point.b;
        }
        return null;
    }

    /**
     * Find name of one of two neighbouring points, ordered by their index.
     */
    @Nullable
    public static final String findNamedPointName(@Nullable Point point1, @Nullable Point point2, boolean forward) {

        // A missing point gets Integer.MAX_VALUE, so it is ordered after every present point.
        int n1 = Integer.MAX_VALUE;
        if (point1 != null) {
            n1 = ValueParser.toIntOrDefault(0, point1.b(100));
        }
        int n2 = Integer.MAX_VALUE;
        if (point2 != null) {
            n2 = ValueParser.toIntOrDefault(0, point2.b(100));
        }
        // Forward puts the higher index first, backward the lower. For example, forward with
        // indices 3 and 7 swaps so the index-7 point is tried first, and backward with 7 and 3
        // swaps so the index-3 point is. Equal indices keep the given order.
        if ((forward && n1 < n2) || (!forward && n1 > n2)) {
            Point tmp = point1;
            point1 = point2;
            point2 = tmp;
        }

        String pointName = point1 != null ? getPointName(point1) : null;

        if (TextHelpers.isNotBlankText(pointName)) {
            return pointName;
        }
        // Falls back to the other point when the first has no name or only blank text.
        pointName = point2 != null ? getPointName(point2) : null;
        if (TextHelpers.isNotBlankText(pointName)) {
            return pointName;
        }

        // Null when neither point exists or neither yields non-blank text.
        return null;
    }

    /**
     * Every type except the five listed counts as a maneuver, including any other PointRteAction value.
     */
    public static final boolean isManeuverPoint(@NotNull Point point) {
        PointRteAction pointType = GisUtils.getPointExtraType(point);
        return ((pointType != PointRteAction.UNDEFINED)
                && (pointType != PointRteAction.NO_MANEUVER)
                && (pointType != PointRteAction.NO_MANEUVER_NAME_CHANGE)
                && (pointType != PointRteAction.ENTER_STATE)
                && (pointType != PointRteAction.PASS_PLACE)
        );
    }

    /**
     * Check input track. Method will add navigation start/end waypoints
     * if they are missing and set their navigation actions.
     *
     * @param track track to check and update when needed
     */
    public static void ensureStartEndPoints(@NotNull Track track) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // Returns before touching waypoints, because the later steps need lastIndex = H.size() - 1
        // to be at least 0.
        if (track.H.size() == 0) {
            // track is empty, nothing to check
            LogCategory category = LogCategory.DEFAULT;
            // Warnings are written when the category's minimum priority value is at most 5.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(Logger.buildTag(category, null), "checkStartEndNavPoints(" + track + "), empty track, nothing to check",
                        null);
            }
            return;
        }

        // first waypoint should be start point
        Point startPoint = TrackUiHelpers.getWaypointWithIndex2(track, 0);
        if (startPoint == null) {
            // A created start point takes style index 0 and the track location at index 0. It is
            // inserted at position 0 of J so it precedes every existing waypoint.
            startPoint = new Point("", new Location());
            startPoint.b = ResourceStrings.getString(R.string.start_point);
            GisUtils.setPointStyleIndex(startPoint, 0);
            GisUtils.setPointExtraType(startPoint, PointRteAction.CONTINUE_STRAIGHT);
            PointHelper.updateLocation(startPoint, track.s(0), true, false);
            track.J.add(0, startPoint);
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger)
                        .logDebug(Logger.buildTag(category, null), "checkStartEndNavPoints(), faked first waypoint added");
            }
        }
        // A pass-place start is left as it is and only logged. Any other start point, created or
        // found, is set to CONTINUE_STRAIGHT.
        if (!UiHelpers.isPassPlace(startPoint)) {
            GisUtils.setPointExtraType(startPoint, PointRteAction.CONTINUE_STRAIGHT);
        } else {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger)
                        .logWarning(Logger.buildTag(category, null),
                        "checkStartEndNavPoints(" + track + "), fist point already a via-point: " + startPoint, null);
            }
        }

        // get information about end point
        int lastIndex = track.H.size() - 1;
        Point point2 = TrackUiHelpers.getWaypointWithIndex2(track, lastIndex);
        if (point2 == null) {
            // end point does not exists, create it
            point2 = new Point(Objects.requireNonNull(ResourceStrings.getString(R.string.end_point)), new Location());
            PointHelper.updateLocation(point2, track.s(lastIndex), true, false);
            point2.a(100, String.valueOf(lastIndex));

            // compute name of end point from offline address
            Location location = point2.H;
            // Offline address lookup at the end point's location. Only a LoadSuccess with a
            // non-empty list gives a name; otherwise key 109 stays unset.
            BackupOperationState result = AddressLookup.getOfflineAddress(location.F, location.E, 2);
            GeoData address = null;
            if (result instanceof LoadSuccess) {
                address = (Point) CollectionsKt.firstOrNull((List) ((LoadSuccess) result).data);
            }
            if (address != null) {
                // Value 50 of the first result is stored under key 109, which getPointName checks
                // first.
                point2.a(109, address.b(50));
            }

            // The created end point is appended, so it follows every existing waypoint in J.
            track.J.add(point2);
        }
        // Found or created, the end point is marked ARRIVE_DEST, overriding any type it had.
        GisUtils.setPointExtraType(point2, PointRteAction.ARRIVE_DEST);
    }


    /**
     * Get text for desired maneuver type.
     *
     * @param maneuverType looking maneuver type
     * @return text which describe given maneuver type or empty text if not known
     */
    @NotNull
    public static String getManeuverText(@NotNull PointRteAction maneuverType) {
        // skip undefined maneuver type
        if ((maneuverType != PointRteAction.UNDEFINED ? maneuverType : null) != null) {
            // search for generator
            Locale appLocale = AppLanguage.getAppLocale();
            TtsGenerator globalGen = TtsGenerator.fallbackGenerator;
            String emptyText = TtsGenerator.emptyText;
            // The shared generator is rebuilt when it is missing, when no language is stored, or
            // when the stored language differs from the app locale, for example after a switch
            // from "en" to "de". It is also rebuilt when it neither supports route version 5 nor
            // is a TtsGeneratorTranslated.
            if (globalGen == null || emptyText == null || !emptyText.equals(appLocale.getLanguage())
                    || !globalGen.isSupported(RouteVersion.VERSION_5) && !(globalGen instanceof TtsGeneratorTranslated)) {
                TtsGenerator generator;
                NavigationCommands commands = AppUtils.createTtsGenerator(appLocale);
                // Locale commands are used only when their format version is 5 or higher;
                // otherwise a translated generator for the locale is built.
                if (commands != null && 5 <= commands.formatVersion) {
                    generator = commands;
                } else {
                    generator = new TtsGeneratorTranslated(appLocale);
                }

                // Generator and language are stored together, so later calls reuse the generator
                // until the app locale changes.
                TtsGenerator.fallbackGenerator = generator;
                TtsGenerator.emptyText = appLocale.getLanguage();
            }

            globalGen = TtsGenerator.fallbackGenerator;
            // A null text from the generator falls through to the empty string, the same result
            // UNDEFINED gets.
            String text = globalGen.turnText(maneuverType);
            if (text != null) {
                return text;
            }
        }

        return "";
    }
}
