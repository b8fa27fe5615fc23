/*
 * Static helpers for selection points: they fill in default point labels, create the shared
 * ProjectsManager when it is first needed, and convert a MapSelection into a JTS geometry.
 * getSelectionAsGeometry2 reads the active points and branches on the selection mode. POINT gives
 * a point or a multipoint. LINE gives either a metre-based buffer or a plain line string. AREA
 * gives a polygon. Too few points, a selection that is not active, or an invalid result when the
 * plausibility check is requested all give null, optionally with a warning toast.
 */
package app.selection;


import kotlin.text.StringsKt;
import app.common.ResourceStrings;
import app.project2.ProjectsManager;
import app.strings.StringUtils;
import app.support3.AppUtils;
import app.support3.AppUtilsKt;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import styles.DistanceUnit;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;
import locus.api.objects.extra.Location;

import java.util.ArrayList;

public abstract class SelectionGeometry {

    /**
     * Turns the point's label on and fills only blank fields. A blank name gets the via-point
     * string. A blank note gets the place name found for the location, but only when the lookup
     * returns non-blank text. A name or note that is already non-blank is kept.
     */
    public static final void initPointLabels(SelectionPoint sp) {
        sp.drawLabel = true;
        if (StringsKt.isBlank(sp.name)) {
            sp.name = ResourceStrings.getString(R.string.via_point);
        }
        if (StringsKt.isBlank(sp.note)) {
            String addr = AppUtilsKt.findPlaceNameForLocation(3, sp.location);
            if (addr != null) {
                if (StringsKt.isBlank(addr)) {
                    addr = null;
                }
                if (addr != null) {
                    sp.note = addr;
                }
            }
        }
    }

    /**
     * Double-checked lazy creation of the ProjectsManager singleton. The lock is the interned
     * string literal, so any other code that locks on the same literal shares this lock.
     */
    public static ProjectsManager getProjectsManager() {
        if (ProjectsManager.instance == null) {
            synchronized ("ProjectsManager") {
                if (ProjectsManager.instance == null) {
                    // The Exception is never thrown. It exists only to carry the current stack
                    // trace into the debug log.
                    Exception trace = new Exception();
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "getInstance(), creating new", trace);
                    }
                    ProjectsManager.instance = new ProjectsManager();
                }
            }
        }
        return ProjectsManager.instance;
    }

    public static final Geometry getSelectionAsGeometry2(MapSelection ms, boolean plausibilityCheck, boolean showErrors) {
        DistanceUnit metres = DistanceUnit.METRES;
        ToastDuration duration = ToastDuration.SHORT;
        ILogger fallbackLogger = LoggerDefault.INSTANCE;

        // Only a selection that is being made yields geometry. Otherwise control goes to the end,
        // which shows a toast when showErrors is set and logs a warning.
        if (ms.isSelecting()) {
            ArrayList<SelectionPoint> points = ms.points.getActivePoints();
            int count = points.size();
            GeometryType mode = ms.mode;
            Geometry result;
            if (mode == GeometryType.POINT) {
                // With zero points the result is null, with a toast only when showErrors is set.
                if (count < 1) {
                    if (showErrors) {
                        String message = ResourceStrings.getString(R.string.no_point_selected);
                        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                        toast.text = message;
                        toast.show3(0L);
                    }
                    return null;
                }

                // One point becomes a Point. Two or more become a MultiPoint, so three points give
                // a MultiPoint of three coordinates.
                if (count == 1) {
                    result = GeometryConverter.toPoint(points.get(0).location);
                } else {
                    ArrayList<Coordinate> coords = new ArrayList<>();
                    for (int i = 0; i < count; ++i) {
                        Location loc = points.get(i).location;
                        double ele;
                        // Elevation comes from the lookup with key 10. A null result becomes NaN,
                        // which JTS uses for a missing Z value.
                        Double eleDouble = loc.b((byte) 10);
                        if (eleDouble != null) ele = eleDouble.doubleValue();
                        else ele = Double.NaN;
                        coords.add(new Coordinate(loc.F, loc.E, ele));
                    }

                    Coordinate[] array = coords.toArray(new Coordinate[0]);
                    result = GeometryConverter.factory.createMultiPoint(array);
                }
            } else if (mode == GeometryType.LINE) {
                DistanceUnit unit = ms.config.bufferSettings.unit;
                // Since && binds tighter than ||, this rejects a pixel unit with fewer than two
                // points or a metre unit with no points. With any other unit neither test applies,
                // so even zero points go on.
                if (unit == DistanceUnit.PIXELS && count < 2 || unit == metres && count < 1) {
                    if (showErrors) {
                        String message = ResourceStrings.getString(R.string.defined_area_is_not_valid);
                        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                        toast.text = message;
                        toast.show3(0L);
                    }

                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : fallbackLogger)
                                .logWarning(Logger.buildTag(category, null),
                                "getSelectionAsGeometry(), not enough points for path, count:" + count, null);
                    }
                    return null;
                }

                ArrayList<Coordinate> coords = new ArrayList<>();
                for (int i = 0; i < count; ++i) {
                    Location loc = points.get(i).location;
                    double ele;
                    Double eleDouble = loc.b((byte) 10);
                    if (eleDouble != null) ele = eleDouble.doubleValue();
                    else ele = Double.NaN;
                    coords.add(new Coordinate(loc.F, loc.E, ele));
                }

                // With a metre unit, a single point is buffered as a Point and two or more points
                // as a LineString, using the configured buffer distance.
                if (unit == metres) {
                    Geometry geometry;
                    if (count == 1) {
                        Coordinate c = coords.get(0);
                        geometry = GeometryConverter.factory.createPoint(c);
                    } else {
                        Coordinate[] array = coords.toArray(new Coordinate[0]);
                        geometry = GeometryConverter.factory.createLineString(array);
                    }
                    result = GeometryUtils.bufferByMeters(geometry, ms.config.bufferSettings.distance, false);
                } else {
                    // With a unit other than metres the line string is returned without a buffer,
                    // so two points give a line with two vertices.
                    Coordinate[] array = coords.toArray(new Coordinate[0]);
                    result = GeometryConverter.factory.createLineString(array);
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : fallbackLogger)
                                .logDebug(Logger.buildTag(category, null),
                                "getSelectionAsGeometry(), path (pixels): " + result);
                    }
                }
            } else {
                // NONE, or any mode other than AREA, returns null with no toast and no log.
                if (mode != GeometryType.AREA) {
                    return null;
                }

                ArrayList<Location> locs = new ArrayList<>();
                for (SelectionPoint selPoint : points) {
                    locs.add(selPoint.location);
                }

                // A polygon needs at least three locations. Fewer than three gives null.
                if (locs.size() < 3) {
                    if (showErrors) {
                        String message = ResourceStrings.getString(R.string.defined_area_is_not_valid);
                        ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                        toast.text = message;
                        toast.show3(0L);
                    }
                    return null;
                }

                result = GeometryConverter.toPolygon2(locs);
            }

            // This toast is shown whether or not showErrors is set, whenever a checked shape is
            // invalid.
            if (plausibilityCheck && !GeometryConverter.checkValidity(result, true).valid) {
                String message = ResourceStrings.getString(R.string.invalid_shape_geometry_of_item);
                ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
                toast.text = message;
                toast.show3(0L);
                return null;
            }
            return result;
        }

        if (showErrors) {
            String message = ResourceStrings.getString(R.string.invalid_shape_geometry_of_item);
            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, duration, null);
            toast.text = message;
            toast.show3(0L);
        }
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger != null ? logger : fallbackLogger)
                    .logWarning(Logger.buildTag(category, null), "getSelectionAsGeometry(), selecting not enabled", null);
        }
        return null;
    }
}
