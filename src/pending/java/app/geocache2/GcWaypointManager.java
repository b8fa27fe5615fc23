/*
 * Manages geocache waypoints as child points on a temporary map layer and keeps a registry of
 * which waypoints are shown for each parent cache. createChildPoint turns a GeocachingWaypoint
 * into a Point whose ID comes from computeWaypointId, so the same waypoint always gets the same
 * ID. addWaypointToMap, removeVisibleWaypoint, hideWaypoint and unloadAllWaypoints use that ID to
 * keep the map layer and the registry in step. restoreWaypoints reads the registry from a binary
 * file on first use and redisplays the stored waypoints, falling back to every enabled waypoint
 * when none could be shown. Other helpers map waypoint type strings to icons, names, type IDs and
 * cached styles, and copy the configured user's found logs into field notes through the Locus
 * content provider.
 */
package app.geocache2;



import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import app.mapmanager.SortComparator2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import provider.LocusProviderHelper;

import badge.util.CommonUtils;

import app.intent.LocusVersionHelper;

import com.dradenia.android.library.dbPointsTracks.containers.GeocachingSimpleData;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.PrefsExpert;
import com.dradenia.locus.settings.PrefsGeocaching;

import app.text.MessageBuilder;

import app.classmap.DatabaseHelper;

import app.fragment.FragmentUtils;

import kotlin.text.Regex;

import app.util5.AppUtils;

import app.contentprovider.ContentFileUtils;

import app.veldevan.LongArrayList;

import com.dradenia.android.library.androidCore.settings.values.BasePreference;

import h90.BroadcastMode;

import app.db.tracks.ItemsDatabase;

import app.util7.ArrayIterator;

import app.gis.GisUtils;

import app.version.VersionRequiredException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.common.AppContext;
import app.common.ResourceStrings;

import locus.api.android.features.geocaching.fieldNotes.FieldNote;
import locus.api.android.objects.LocusVersion;
import locus.api.objects.extra.Location;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geocaching.GeocachingAttribute;
import locus.api.objects.geocaching.GeocachingData;
import locus.api.objects.geocaching.GeocachingLog;
import locus.api.objects.geocaching.GeocachingWaypoint;
import locus.api.objects.styles.GeoDataStyle;

import geo.projection.GeometryUtils;

import mapitem.MapItemUtils;

import app.toast.ToastUtils;

import app.geo4.PointHelper;

import o50.IntRangeIterator;

import app.util8.ConversionUtils;
import app.util8.ObjectReader;

import app.sort.SortItemEntity;

import app.reflect2.MathUtils;

import app.geocache.util.LocusUtils;

import app.collections2.AppHelpers;
import app.collections2.CollectionUtils;

import app.base.BaseApplication;

import badge.util.StringBuilders;

import app.colors.ColorUtils;

import app.coordinate.RootDirectoryManager;

import app.location3.FileUtils;

import app.ui11.DispatchingFunction;

import app.map.layer.MapItem;
import app.map.layer.PointLayer;

import app.attachment.gallery.AttachmentActionsLambda;

import app.map.points.LabelShape;
import app.map.points.MarkerIcon;

import z40.EntryList;
import kotlin.text.StringsKt;

/**
 * Manager for showing waypoint inside cache
 */
public final class GcWaypointManager {

    // map of parent point IDs to IDs of their visible waypoints
    public static HashMap<Long, LongArrayList> visibleItemsMap;

    /**
     * Flag used to identify that waypoint map was changed.
     */
    public static boolean dirty;

    /**
     * Singleton used by the static methods to reach the instance methods that work on the shared
     * visibility registry, such as addWaypointToMap and removeVisibleWaypoint.
     */
    public static final GcWaypointManager INSTANCE = new GcWaypointManager();

    /**
     * Pattern used to validate GC code.
     */
    public static final Regex gcCodePattern = new Regex("^[A-Z]{2}[A-Z0-9\\-_]{1,60}$");

    // cache of existing marker styles
    public static final HashMap<Integer, MarkerIcon> markerStyleCache = new HashMap<>();

    // constants for colors
    public static final int colorGreen;
    /**
     * Colors are parsed once when the class loads and shared by every MarkerIcon that
     * getMarkerStyle creates.
     */
    public static final int colorYellow;
    public static final int colorBlue;
    public static final int colorGray;
    public static final int colorRed;
    public static final int colorNeutral;

    // types of waypoints
    public static final String[] waypointTypes;

    // cache of existing geo styles
    public static final HashMap<String, GeoDataStyle> geoStyleCache;

    static {
        colorGreen = ColorUtils.parseColor(0, "#84b568");
        colorYellow = ColorUtils.parseColor(0, "#e9b90e");
        colorBlue = ColorUtils.parseColor(0, "#0023b8");
        colorGray = ColorUtils.parseColor(0, "#dfd3d3");
        colorRed = ColorUtils.parseColor(0, "#960000");
        colorNeutral = ColorUtils.parseColor(0, "#626262");
        // The six canonical type strings; getWaypointStyle rewrites "Question to Answer" and
        // "Stages of a Multicache" to two of these before it looks up its cache.
        waypointTypes = new String[]{"Final Location", "Parking Area", "Virtual Stage", "Reference Point",
                "Physical Stage", "Trailhead"};
        // Keyed by the normalized type string, so each type's style is built once and the same
        // instance is handed to every point of that type.
        geoStyleCache = new HashMap<>();
    }

    /////////////////////////////////////////
    // METHODS FOR MANIPULATION WITH POINT //
    /////////////////////////////////////////

    /**
     * Create new waypoint from given point.
     */
    public static GeocachingWaypoint createWaypoint(Point point) {
        // create waypoint
        GeocachingWaypoint waypoint = new GeocachingWaypoint();

        // set values
        waypoint.a = point.b;
        // Extras 30, 31 and 33 of the source point supply description, link and type; missing
        // description or link become empty strings so later string use does not meet null.
        String description = point.b(30);
        waypoint.b = description == null ? "" : description;
        String link = point.b(31);
        waypoint.c = link != null ? link : "";
        String type = point.b(33);
        // An empty or missing type extra falls back to the point's data name, which is then
        // checked like any other type string.
        if (type != null && type.length() != 0) {
            waypoint.a(type);
        } else {
            waypoint.a(app.geo2.GeoDataHelper.getDataName(point));
        }

        // verify waypoint type
        if (getWaypointTypeId(waypoint.e) < 0) {
            // Any type that getWaypointTypeId does not know, including one taken from the data
            // name, ends up as "Reference Point", so the waypoint always carries a recognized
            // type.
            waypoint.a("Reference Point");
        }

        // set location
        Location location = point.H;
        waypoint.D = location.E;
        waypoint.C = location.F;

        // return result
        return waypoint;
    }

    /**
     * Compute waypoint ID.
     */
    public static long computeWaypointId(Point parent, GeocachingWaypoint waypoint) {
        // The GC code may be null; concatStrings then receives null as the first part, and the
        // result still depends on the waypoint's second field.
        String gcCode = getGcCode(parent);

        // latitude in [-90; 90] and longitude in [-180; 180]
        double lat = waypoint.D;
        double lon = waypoint.C;

        // create unique string
        String uniqueString = FragmentUtils.concatStrings(gcCode, waypoint.b);

        // create ID
        long latPart = AppHelpers.roundToLong((lat + 90.0) * 100000.0) * 1000L;
        long id = AppHelpers.roundToLong((lon + 180.0) * 100000.0) + latPart;
        // The hash is widened to long before Math.abs, so it cannot overflow. Because the result
        // depends only on the parent's GC code and ID, the waypoint's second field and its
        // coordinates, repeated calls match, and restoreWaypoints relies on that to find stored
        // IDs again.
        return Math.abs(Math.abs((long) uniqueString.hashCode()) + id) + 1000000000L + parent.a;
    }

    /**
     * Get GC code for given point.
     */
    public static String getGcCode(Point point) {
        if (point != null) {
            // get point data
            GeocachingData data = point.I;
            if (data != null) {
                // Full geocaching data wins. Without it the "default" extra is checked for the
                // simplified container, and null is returned if neither is present or the point
                // itself is null.
                return data.b;
            }

            // try simplified data
            if (point.c("default") instanceof GeocachingSimpleData) {
                Object simpleData = point.c("default");
                return ((GeocachingSimpleData) simpleData).C;
            }
        }
        return null;
    }

    //////////////////////////
    // METHODS FOR WAYPOINT //
    //////////////////////////

    /**
     * Get attribute name. Attribute is not icon, but text used to identify it.
     */
    public static String getAttributeName(GeocachingAttribute attribute) {
        // Only the last two decimal digits select the entry; for example an attribute value of 142
        // is looked up as 42.
        int typeId = attribute.a % 100;
        EntryList entries = GcAttributeType.entries;
        ArrayIterator iterator = FragmentUtils.iterator(entries, entries);
        GcAttributeType attributeType;
        // Linear search over all entries. If nothing matches, the loop ends with null and the name
        // resolves to the empty string resource instead of throwing.
        do {
            if (!iterator.hasNext()) {
                attributeType = null;
                break;
            }
            attributeType = (GcAttributeType) iterator.next();
        } while (attributeType.id != typeId);
        return ResourceStrings.getString(attributeType != null ? attributeType.nameResId : R.string._empty);
    }

    /**
     * Get waypoint icon bitmap for concrete waypoint type
     */
    public static Bitmap getWaypointIcon(String wptType) {
        // resolve icon
        if (wptType.equalsIgnoreCase("Question to Answer")
                || wptType.equalsIgnoreCase("Virtual Stage")) {
            // Matching ignores case, and each pair of alias types shares one icon. Any type not
            // listed returns null, so callers must handle a missing bitmap.
            return AppUtils.loadIconBitmap(
                    R.drawable.gc_wpt_question,
                    "wpt_question");
        } else if (wptType.equalsIgnoreCase("Final Location")) {
            return AppUtils.loadIconBitmap(
                    R.drawable.gc_wpt_final,
                    "wpt_final");
        } else if (wptType.equalsIgnoreCase("Parking Area")) {
            return AppUtils.loadIconBitmap(
                    R.drawable.gc_wpt_parking,
                    "wpt_parking");
        } else if (wptType.equalsIgnoreCase("Trailhead")) {
            return AppUtils.loadIconBitmap(
                    R.drawable.gc_wpt_trailhead,
                    "wpt_trialhead");
        } else if (wptType.equalsIgnoreCase("Stages of a Multicache")
                || wptType.equalsIgnoreCase("Physical Stage")) {
            return AppUtils.loadIconBitmap(
                    R.drawable.gc_wpt_stage,
                    "wpt_stage");
        } else if (wptType.equalsIgnoreCase("Reference Point")) {
            return AppUtils.loadIconBitmap(
                    R.drawable.gc_wpt_referencepoint,
                    "wpt_referencepoint");
        }
        return null;
    }

    /**
     * Get complete waypoint name.
     */
    public static String getWaypointName(String wptType) {
        // Uses the same case-insensitive aliases as getWaypointIcon, so a type gets a name exactly
        // when it gets an icon.
        if (wptType.equalsIgnoreCase("Question to Answer")
                || wptType.equalsIgnoreCase("Virtual Stage")) {
            return ResourceStrings.getString(R.string.geocache_wpt_virtual_stage);
        } else if (wptType.equalsIgnoreCase("Final Location")) {
            return ResourceStrings.getString(R.string.geocache_wpt_final_location);
        } else if (wptType.equalsIgnoreCase("Parking Area")) {
            return ResourceStrings.getString(R.string.geocache_wpt_parking_area);
        } else if (wptType.equalsIgnoreCase("Trailhead")) {
            return ResourceStrings.getString(R.string.geocache_wpt_trailhead);
        } else if (wptType.equalsIgnoreCase("Stages of a Multicache")
                || wptType.equalsIgnoreCase("Physical Stage")) {
            return ResourceStrings.getString(R.string.geocache_wpt_physical_stage);
        } else if (wptType.equalsIgnoreCase("Reference Point")) {
            return ResourceStrings.getString(R.string.geocache_wpt_reference_point);
        }
        // Unknown types are logged only when the category's minimum priority is 5 or lower, and
        // the caller gets an empty string, never null.
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logWarning(Logger.buildTag(category, null),
                    MessageBuilder.concat("getGcWaypointName(", wptType, "), unknown waypoint type"), null);
        }
        return "";
    }

    /////////////////////////////
    // METHODS FOR FIELD NOTES //
    /////////////////////////////

    /**
     * Get list of field notes for given GC code.
     *
     * @param gcCode GC code of parent cache for which to return list of logs
     * @return list of [FieldNote], empty if required version of Locus is not available
     */
    public static ArrayList loadFieldNotes(String gcCode) {
        // The Locus version is resolved from the app's own package name on every call; this method
        // does no caching.
        try {
            BaseApplication app = AppContext.getApp();
            Context context = AppContext.getApp();
            LocusVersion version = LocusVersionHelper.getLocusVersion(context, context.getPackageName());
            return LocusUtils.loadFieldNotes(app, version, gcCode);
        } catch (VersionRequiredException e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), MessageBuilder.concat("getLogs(", gcCode, ")"), e);
            }
            // A VersionRequiredException is logged and turned into an empty list. updateFieldNotes
            // then finds no existing note and treats every matching log as new.
            return new ArrayList<>();
        }
    }

    /**
     * Get marker style for waypoint type (color set).
     */
    public static MarkerIcon getMarkerStyle(int type) {
        // Icons are created lazily and cached per type, so repeated calls for the same type return
        // the same MarkerIcon instance.
        MarkerIcon icon = markerStyleCache.get(type);
        if (icon == null) {
            // get color
            int color;
            // Type 20 is handled outside the switch but gets the same red as types 8 to 11. Any
            // type not listed, including negative values, gets the neutral color.
            if (type != 20) {
                switch (type) {
                    case 0:
                    case 5:
                    case 6:
                        color = colorGreen;
                        break;
                    case 1:
                        color = colorYellow;
                        break;
                    case 2:
                    case 7:
                        color = colorBlue;
                        break;
                    case 3:
                    case 4:
                    case 12:
                        color = colorGray;
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        color = colorRed;
                        break;
                    default:
                        color = colorNeutral;
                        break;
                }
            } else {
                color = colorRed;
            }

            // create and store marker
            icon = new MarkerIcon(color, LabelShape.ROUNDED_SQUARE);
            markerStyleCache.put(type, icon);
        }
        return icon;
    }

    /**
     * Create child point for given parent.
     */
    public static Point createChildPoint(Point parent, GeocachingWaypoint source) {
        // basic checkup, given parent has to be a cache
        if (!PointHelper.isGeocaching(parent)) {
            // The parent must be a geocache because computeWaypointId and the child's parent link
            // both depend on it; otherwise an error is logged and null is returned, which callers
            // must check.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null),
                        "getGcWaypoint(" + parent + ", " + source + "), parent waypoint is not a cache", null);
            }
            return null;
        }

        // prepare location for target point
        Location location = new Location();
        // The location takes the waypoint's name and its D and C coordinates, the same fields that
        // computeWaypointId hashes, so the child's position and ID stay consistent.
        location.B(source.b);
        location.z(source.D);
        location.A(source.C);

        // create new point
        Point point = new Point(source.b, location);
        PointHelper.updateLocationDefault(point, location, 2);
        // The ID is deterministic, so creating the child again for the same parent and waypoint
        // gives the same ID, and the visibility registry can match it.
        point.a = computeWaypointId(parent, source);

        // set GeoData flag
        GisUtils.setGeoDataFlag(point, (byte) 50);

        // save data for waypoint
        point.a(34, source.a);
        point.a(30, source.c);
        point.a(33, source.e);
        // Links the child to its parent. addWaypointToMap later reads the parent back from the
        // child's "default" extra and casts it to Point.
        point.n(parent);

        // add style
        point.f = getWaypointStyle(source.e);
        return point;
    }

    /**
     * Get shared waypoint GeoDataStyle instance for set waypoint type.
     */
    public static GeoDataStyle getWaypointStyle(String type) {
        // An empty type gets no style. A null type would throw here because length() is called
        // first.
        if (type.length() == 0) {
            return null;
        }

        // correct some types
        if (type.equalsIgnoreCase("Question to Answer")) {
            type = "Virtual Stage";
        } else if (type.equalsIgnoreCase("Stages of a Multicache")) {
            type = "Physical Stage";
        }

        // try to read data from cache
        HashMap<String, GeoDataStyle> cache = geoStyleCache;
        GeoDataStyle style = cache.get(type);
        if (style == null) {
            // create default style
            GeoDataStyle newStyle = locus.api.objects.extra.c_2.b(type, true);
            // Falls back to the icon configured in preferences when no style exists for the type
            // name. The fallback is stored under the type's key, so later calls for that type keep
            // it even if the preference changes.
            if (newStyle == null) {
                // create style for icon set in preferences
                newStyle = locus.api.objects.extra.c_2.b(PrefsExpert.getPointStyle().getIconName(), true);
            }
            newStyle.c(0);
            cache.put(type, newStyle);
            return newStyle;
        }
        return style;
    }

    /**
     * Get type ID for waypoint type.
     *
     * @param type current waypoint type
     * @return integer value or -1 if type not found
     */
    public static int getWaypointTypeId(String type) {
        // Matching is case-sensitive, unlike getWaypointIcon and getWaypointName, and a null type
        // throws NullPointerException because Java's switch on strings does not accept null. The
        // two stage aliases break out of the switch and share ID 4; every other unknown string
        // returns -1.
        switch (type) {
            case "Parking Area":
                return 1;
            case "Reference Point":
                return 3;
            case "Trailhead":
                return 5;
            case "Question to Answer":
                return 2;
            case "Stages of a Multicache":
                break;
            case "Virtual Stage":
                return 2;
            case "Final Location":
                return 0;
            case "Physical Stage":
                break;
            default:
                return -1;
        }
        return 4;
    }

    /**
     * Load all registered caches waypoints.
     */
    public static HashMap loadWaypointMap(List points) {
        // load waypoint map item
        HashMap resultMap = new HashMap<>();
        // The temporary waypoint layer may be absent or of another type; either way an empty map
        // is returned instead of failing.
        MapItem item = MapItemUtils.getItem("TEMP_GC_WAYPOINT_MAP_ITEM");

        // convert it into correct type
        PointLayer layer;
        if (item instanceof PointLayer) {
            layer = (PointLayer) item;
        } else {
            layer = null;
        }
        if (layer == null) {
            return resultMap;
        }

        // create results map for specified values
        layer.forEachPoint(new AttachmentActionsLambda(6, points, resultMap));
        return resultMap;
    }

    /**
     * Check if waypoint name marks a final location.
     */
    public static boolean isFinalWaypoint(String name, boolean isCustom) {
        // Null and empty names are never final.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String lowered = name.toLowerCase(Locale.ROOT);
        // The prefix test ignores case. Non-custom names need the full "final" prefix, while
        // custom names need only "fi". For example "Fix" gives false when isCustom is false and
        // true when it is true, and "FINAL" gives true either way.
        boolean startsWithFi = StringsKt.startsWith(lowered, "fi", false);
        if (!isCustom && startsWithFi) {
            return StringsKt.startsWith(lowered, "final", false);
        }
        return startsWithFi;
    }

    /**
     * Check validity of GC Code. GC code cant be empty and have to follow current pattern.
     */
    public static boolean isValidGcCode(String gcCode) {
        // Surrounding spaces are trimmed and the code is uppercased before matching, so " gc12ab "
        // is accepted as "GC12AB". The pattern needs two letters followed by 1 to 60 letters,
        // digits, hyphens or underscores, so valid lengths are 3 to 62 characters.
        String prepGcCode = StringsKt.trim(gcCode).toString().toUpperCase(Locale.ROOT);
        if (prepGcCode.length() == 0) {
            return false;
        }
        return gcCodePattern.matches(prepGcCode);
    }

    /**
     * Check if given point is marked as found cache.
     */
    public static boolean isFound(Point point) {
        // A null point or a point without full geocaching data counts as not found, even if its
        // data name would say otherwise.
        if ((point != null ? point.I : null) == null) {
            return false;
        }
        // The data name is checked first. Only when it is not "Geocache Found" does the flag
        // stored in the geocaching data decide.
        if (app.geo2.GeoDataHelper.getDataName(point).equals("Geocache Found")) {
            return true;
        }
        GeocachingData data = point.I;
        return data.Z;
    }

    /**
     * Update list of field notes for given point. Found and note logs of the user set in
     * preferences are inserted or updated in field notes.
     */
    public static void updateFieldNotes(Point parent) {
        // The mode and the default logger are set up once and reused for every log processed
        // below.
        BroadcastMode mode = BroadcastMode.UPDATE_05;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        if (!PointHelper.isGeocaching(parent)) {
            return;
        }

        // get list of logs we need to add to database
        GeocachingData data = parent.I;
        for (GeocachingLog log : (ArrayList<GeocachingLog>) data.R) {
            // filter logs of the user set in preferences
            boolean isOwnerLog;
            // A log belongs to the user only if both its author and the configured user name are
            // non-empty and equal ignoring case. An empty user name therefore matches no log at
            // all.
            if (log != null && log.d.length() != 0) {
                BasePreference userName = PrefsGeocaching.userName;
                if (((CharSequence) userName.getValue()).length() != 0) {
                    isOwnerLog = log.d.equalsIgnoreCase((String) userName.getValue());
                } else {
                    isOwnerLog = false;
                }
            } else {
                isOwnerLog = false;
            }
            if (!isOwnerLog) {
                continue;
            }

            // proceed with log add to field notes
            int logType = log.b;
            // Only log types 0, 11, 14 and 1 are copied into field notes; every other type is
            // skipped. Both groups go through the same steps.
            boolean isFoundLog = logType == 0 || logType == 11 || logType == 14;
            boolean isNeedToCorrect = logType == 1;
            if (isFoundLog || isNeedToCorrect) {
                // try to load existing field note with same type for same GC code
                String gcCode = getGcCode(parent);
                // The default for the ID parse is reset for each log, so an inserted note whose
                // URI has no last path segment parses an empty string instead of a value left over
                // from an earlier log.
                String lastSegment = "";
                if (gcCode == null) {
                    gcCode = "";
                }
                // Field notes are reloaded for every matching log. An existing note counts as the
                // same only when its type equals the log's type, so a cache keeps at most one note
                // per log type from this method.
                Iterator iterator = loadFieldNotes(gcCode).iterator();
                FieldNote fn;
                do {
                    if (!iterator.hasNext()) {
                        fn = null;
                        break;
                    }
                    fn = (FieldNote) iterator.next();
                } while (fn.d != log.b);

                boolean isNew = false;
                if (fn == null) {
                    isNew = true;
                }
                if (fn == null) {
                    // create instance
                    fn = new FieldNote();
                    fn.d = log.b;
                    fn.b = gcCode;
                }

                // update data
                GeocachingData parentData = parent.I;
                // The note takes the cache's field f from the parent data and the log's c and C
                // fields, and D is set to true, overwriting any earlier values in an existing
                // note.
                fn.c = parentData.f;
                fn.e = log.c;
                fn.f = log.C;
                fn.D = true;

                // add / replace note
                if (isNew) {
                    // add new field note
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        logger.logDebug(Logger.buildTag(category, null), "onNewPointAdded(), adding new log: " + fn);
                    }
                    try {
                        BaseApplication app = AppContext.getApp();
                        Context context = AppContext.getApp();
                        LocusVersion version = LocusVersionHelper.getLocusVersion(context, context.getPackageName());
                        ContentValues cv = LocusUtils.toContentValues(fn);
                        // Inserts through the Locus GeocachingDataProvider. A null URI means
                        // nothing was stored, so the loop moves to the next log without saving
                        // images.
                        Uri insertUri = app.getContentResolver()
                                .insert(LocusProviderHelper.getProviderUri(version, mode,
                                        "GeocachingDataProvider", "fieldNotes"), cv);
                        if (insertUri == null) {
                            continue;
                        }
                        String lastPathSegment = insertUri.getLastPathSegment();
                        if (lastPathSegment != null) {
                            lastSegment = lastPathSegment;
                        }
                        // The new row ID is taken from the last path segment of the returned URI,
                        // and the images are saved only after the note has that ID.
                        fn.a = ConversionUtils.parseLong(lastSegment);
                        LocusUtils.saveFieldNoteImages(app, version, fn);
                    } catch (VersionRequiredException e) {
                        LogCategory errorCategory = LogCategory.DEFAULT;
                        if (errorCategory.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = defaultLogger;
                            }
                            logger.logError(Logger.buildTag(errorCategory, null), "insert(" + fn + ")", e);
                        }
                    }

                    // update field note
                } else {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = defaultLogger;
                        }
                        logger.logDebug(Logger.buildTag(category, null), "onNewPointAdded(), updating log: " + fn);
                    }
                    try {
                        BaseApplication app = AppContext.getApp();
                        Context context = AppContext.getApp();
                        LocusVersion version = LocusVersionHelper.getLocusVersion(context, context.getPackageName());
                        ContentValues cv = LocusUtils.toContentValues(fn);
                        // Updates the row whose _id equals the note's ID. Images are saved only
                        // when exactly one row changed, so no images are written for a note whose
                        // row no longer exists.
                        if (app.getContentResolver()
                                .update(LocusProviderHelper.getProviderUri(version, mode,
                                        "GeocachingDataProvider", "fieldNotes"), cv,
                                "_id=?", new String[]{String.valueOf(fn.a)}) == 1) {
                            LocusUtils.saveFieldNoteImages(app, version, fn);
                        }
                    } catch (VersionRequiredException e) {
                        LogCategory errorCategory = LogCategory.DEFAULT;
                        if (errorCategory.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = defaultLogger;
                            }
                            logger.logError(Logger.buildTag(errorCategory, null), "update(" + fn + ")", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sort waypoints of given cache.
     */
    public static void sortWaypoints(Point parent) {
        // check parent
        if (!PointHelper.isGeocaching(parent)) {
            return;
        }

        // wrap waypoints for sorting
        GeocachingData data = parent.I;
        // Each waypoint is wrapped with its first field as the sort key; the comparator and
        // selector decide the order.
        ArrayList items = data.T;
        ArrayList<SortItemEntity> temp = new ArrayList<>();
        for (GeocachingWaypoint waypoint : (ArrayList<GeocachingWaypoint>) items) {
            temp.add(new SortItemEntity(waypoint, waypoint.a));
        }
        DispatchingFunction selector = new DispatchingFunction(8);
        CollectionsKt.sortWith(temp, new SortComparator2(selector, 23));

        // set new list
        GeocachingData parentData = parent.I;
        // The parent's existing list is cleared and refilled rather than replaced, so anything
        // holding a reference to that list sees the new order.
        ArrayList waypoints = parentData.T;
        waypoints.clear();
        ArrayList<GeocachingWaypoint> sorted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(temp, 10));
        for (SortItemEntity item : temp) {
            sorted.add((GeocachingWaypoint) item.item);
        }
        waypoints.addAll(sorted);
    }

    /**
     * Remove all waypoints of given points from the map.
     */
    public static void unloadAllWaypoints(List points, boolean removeVisibility) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        long start = System.currentTimeMillis();
        // Waypoints are found by scanning the temporary layer, so only waypoints currently on the
        // map are affected, not every waypoint stored in the caches.
        HashMap map = loadWaypointMap(points);
        LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? defaultLogger : logger)
                    .logDebug(Logger.buildTag(category, null),
                    StringBuilders.concat(System.currentTimeMillis() - start,
                    "unloadAllWaypoints(), getWaypointsLoaded: "));
        }

        // collect IDs of all loaded waypoints
        Collection children = map.values();
        // The child lists are flattened into one ID list so a single removePoints call clears all
        // of them from the layer.
        List allChildren = CollectionsKt.flatten((Iterable) children);
        ArrayList<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allChildren, 10));
        for (Point point : (List<Point>) allChildren) {
            ids.add(Long.valueOf(point.a));
        }
        MapItem item = MapItemUtils.getItem("TEMP_GC_WAYPOINT_MAP_ITEM");
        if (item != null) {
            CommonUtils.removePoints(item, ids);
        }

        // remove waypoints from visible items
        if (removeVisibility) {
            // When requested, each removed child is also removed from its parent's entry in the
            // registry. Otherwise the registry keeps the IDs, and restoreWaypoints can show the
            // same waypoints again later.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                long parentId = ((Number) entry.getKey()).longValue();
                Iterator iterator = ((List) entry.getValue()).iterator();
                while (iterator.hasNext()) {
                    GeoData child = (Point) iterator.next();
                    INSTANCE.removeVisibleWaypoint(parentId, child.a);
                }
            }
        }
        LogCategory totalCategory = LogCategory.DEFAULT;
        if (totalCategory.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger != null ? logger : defaultLogger)
                    .logDebug(Logger.buildTag(totalCategory, null),
                    "unloadAllWaypoints(), total: " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Get map of visible waypoints, loaded from stored file on first access.
     */
    public final synchronized HashMap<Long, LongArrayList> getVisibleItemsMap() {
        // Lazily initialized under the instance lock. An empty map is installed before the file is
        // read, so a missing, empty or corrupt file still leaves a usable map, and the file is
        // read only once per process.
        HashMap<Long, LongArrayList> current = visibleItemsMap;
        if (current != null) {
            return current;
        }
        visibleItemsMap = new HashMap<>();
        try {
            // File layout: an int entry count, then for each entry a long parent ID, a short child
            // count and that many long waypoint IDs. For example, count 1, parent 42, size 2 and
            // IDs 7 and 9 give {42=[7, 9]}.
            byte[] bytes = FileUtils.INSTANCE.readBytes(
                    new File(RootDirectoryManager.getRootDir(), "data/database/.visibleItems_gcWaypoints2"), -1);
            if (bytes == null || bytes.length == 0) {
                return visibleItemsMap;
            }

            // read data values for visible waypoints
            ObjectReader reader = new ObjectReader(bytes);
            kotlin.collections.IntIterator iterator = RangesKt.until(0, reader.readInt()).iterator();
            while (iterator.hasNext) {
                iterator.nextInt();
                long parentPointId = reader.readLong();
                LongArrayList waypoints = new LongArrayList();
                // The child count is a signed short; a negative value makes the inner loop skip,
                // and the parent is stored with an empty list.
                short size = reader.readShort();
                for (int i = 0; i < size; i++) {
                    waypoints.add(reader.readLong());
                }
                // If a read fails part way through, the entries already put here stay in the map
                // and the rest of the file is ignored.
                visibleItemsMap.put(parentPointId, waypoints);
            }
        } catch (Exception e) {
            // keep what was read so far
        }
        return visibleItemsMap;
    }

    /** Same as {@link #getVisibleItemsMap()}. */
    public final HashMap<Long, LongArrayList> getVisibleItems() {
        return getVisibleItemsMap();
    }

    /**
     * Display stored visible waypoints of given cache, or all enabled ones if none was shown.
     */
    public final void restoreWaypoints(Point point) {
        HashMap<Long, LongArrayList> map = getVisibleItemsMap();
        boolean showAll = PrefsGeocaching.gcWaypoints.showAll;
        LongArrayList visible = map.get(point.a);
        // Nothing is done unless this cache has stored visible waypoints or preferences ask to
        // show all waypoints.
        if (visible != null && visible.size != 0 || showAll) {
            GeocachingData data = point.I;

            // load geocaching data from database if missing
            if (data == null && PointHelper.isStoredInDatabase(point)) {
                // When the point has no geocaching data in memory, its serialized data is read
                // from the extra_gc column of the waypoints row with the same ID. The blob starts
                // with a boolean that says whether data follows.
                ItemsDatabase itemsDatabase = DatabaseHelper.getItemsDatabase();
                long pointId = point.a;
                Cursor cursor = null;
                try {
                    cursor = itemsDatabase.database.query("waypoints", new String[]{"extra_gc"},
                            "_id=" + pointId, null, null, null, null);
                    data = null;
                    if (cursor.moveToFirst()) {
                        byte[] blob = cursor.getBlob(0);
                        if (blob != null) {
                            ObjectReader reader = new ObjectReader(blob);
                            if (reader.readBoolean()) {
                                data = new GeocachingData();
                                data.read(reader);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any read or parse failure leaves data null, so the point is left untouched
                    // and no waypoints are shown.
                    data = null;
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logError(Logger.buildTag(category, null), "getPointGcData(" + pointId + ")", e);
                    }
                } finally {
                    if (cursor != null) {
                        ContentFileUtils.closeQuietly(cursor);
                    }
                }
            }

            if (data != null) {
                // The loaded data is attached to the point, so later calls on the same point skip
                // the database read.
                point.I = data;

                // display stored visible waypoints
                int shown;
                if (visible != null) {
                    int size = visible.size;
                    shown = 0;
                    // Each stored ID is matched by recomputing IDs for all waypoints of the cache.
                    // IDs that no longer match any waypoint are skipped and do not count as shown.
                    for (int i = 0; i < size; i++) {
                        long waypointId = visible.values[i];
                        GeocachingData gcData = point.I;
                        boolean added = false;
                        if (gcData != null) {
                            ArrayList waypoints = gcData.T;
                            if (waypoints != null) {
                                Iterator iterator = waypoints.iterator();
                                while (iterator.hasNext()) {
                                    GeocachingWaypoint waypoint = (GeocachingWaypoint) iterator.next();
                                    if (computeWaypointId(point, waypoint) == waypointId) {
                                        Point child = createChildPoint(point, waypoint);
                                        // Stored waypoints are added without the location
                                        // visibility check used in the fallback below, and
                                        // addWaypointToMap registers the ID again without creating
                                        // a duplicate.
                                        added = INSTANCE.addWaypointToMap(child);
                                        break;
                                    }
                                }
                            }
                        }
                        if (added) {
                            shown++;
                        }
                    }
                } else {
                    shown = 0;
                }

                // nothing displayed, show all enabled waypoints
                if (shown == 0) {
                    if (PrefsGeocaching.gcWaypoints.showAll) {
                        GeocachingData gcData = point.I;
                        if (gcData != null) {
                            int count = gcData.T.size();
                            for (int i = 0; i < count; i++) {
                                GeocachingData currentData = point.I;
                                GeocachingWaypoint waypoint = (GeocachingWaypoint) currentData.T.get(i);
                                if (PrefsGeocaching.gcWaypoints.isTypeEnabled(waypoint.e)) {
                                    Point child = createChildPoint(point, waypoint);
                                    if (child == null) {
                                        // A null child means the point failed the geocache check
                                        // in createChildPoint; this is reported with code 11201
                                        // instead of being added.
                                        ToastUtils.reportException(11201, null, "unable to find cache for source parameters");
                                    } else if (GeometryUtils.isLocationVisible(waypoint.D, waypoint.C, false)) {
                                        addWaypointToMap(child);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Same as {@link #restoreWaypoints(Point)}: loads the cache's GC data if missing and shows its waypoints. */
    public final void loadGcData(Point point) {
        restoreWaypoints(point);
    }

    /**
     * Add waypoint to the map and register it as visible for its parent.
     */
    public final boolean addWaypointToMap(Point point) {
        // The point is registered as visible even when adding it to the layer fails; the returned
        // flag reports only the layer result.
        boolean added = MapItemUtils.addPoint(point, "TEMP_GC_WAYPOINT_MAP_ITEM", true);
        // The child's "default" extra must hold its parent Point, which points built by
        // createChildPoint are set up for; other points would fail this cast.
        Object parent = point.c("default");
        long parentId = ((Point) parent).a;
        long waypointId = point.a;
        HashMap<Long, LongArrayList> map = getVisibleItemsMap();
        LongArrayList visible = map.get(parentId);
        if (visible == null) {
            visible = new LongArrayList();
            map.put(parentId, visible);
        }
        // A duplicate ID is not stored twice, and dirty is set only when the registry actually
        // gains an entry.
        if (visible.indexOf(waypointId) < 0) {
            visible.add(waypointId);
            dirty = true;
        }
        return added;
    }

    /**
     * Remove waypoint from visible items of its parent.
     */
    public final void removeVisibleWaypoint(long parentId, long waypointId) {
        HashMap<Long, LongArrayList> map = getVisibleItemsMap();
        LongArrayList visible = map.get(parentId);
        if (visible == null) {
            return;
        }
        // Removes every occurrence of the ID. The inner while loop checks the current size again
        // after each removal because the list shrinks. Example: [5, 7, 5] without 5 becomes [7, 5]
        // at i = 0, then [7] at i = 1.
        LongArrayList toRemove = new LongArrayList(new long[]{waypointId});
        int size = visible.size;
        for (int i = 0; i < size; i++) {
            while (i < visible.size && toRemove.indexOf(visible.values[i]) >= 0) {
                visible.removeAt(i);
            }
        }
        // A parent whose list becomes empty is dropped from the map, and dirty is set even if the
        // ID was not in the list.
        if (visible.size == 0) {
            map.remove(Long.valueOf(parentId));
        }
        dirty = true;
    }

    /**
     * Remove waypoint from the map and from visible items of its parent.
     */
    public final boolean hideWaypoint(long parentId, long waypointId) {
        List ids = GisUtils.toIdList(waypointId);
        MapItem item = MapItemUtils.getItem("TEMP_GC_WAYPOINT_MAP_ITEM");
        boolean removed;
        if (item == null) {
            removed = false;
        } else {
            // The ID is removed from the temporary layer first, and the registry is updated only
            // if that removal succeeded.
            removed = CommonUtils.removePoints(item, ids);
        }
        // A parent ID of 0 removes the waypoint from the map but leaves the registry untouched.
        if (removed && parentId != 0L) {
            removeVisibleWaypoint(parentId, waypointId);
        }
        return removed;
    }
}
