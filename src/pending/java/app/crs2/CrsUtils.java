/*
 * Resolves per-EPSG metadata: the linear unit, whether the northing axis comes first, and the
 * validity area both in WGS84 degrees and in the system's own units. getCrsMeta2 checks the shared
 * cache, then the override map, then builds the system through the PROJ authority factory and
 * reads its proj string from the lazily opened CRS database. Only results built that way are
 * cached. Separately, UTM zone numbers and latitude band letters are computed from plain degrees.
 */
package app.crs2;

import app.collections2.ListUtils;


import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.common.DefaultProvider;
import app.format.TextFormat;
import app.map.proj.ProjUtils;
import app.proj.ProjContext;
import app.regex.StreamCloser;
import app.request.SynchronizedLazy;
import app.text.FloatParser;
import app.text.MatchResult2;
import app.text.StringUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.projection.crs.CrsDatabase;
import com.dradenia.locus.settings.PrefsExpert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opengis.metadata.extent.Extent;
import org.opengis.metadata.extent.GeographicBoundingBox;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.util.CodeList;

/**
 * Coordinate Reference System and Spatial Reference System utilities.
 *
 */
public final class CrsUtils {

    /**
     * Created on the first getValue call and then shared by every caller of getCrsDatabase.
     */
    public static final SynchronizedLazy crsDatabase = new SynchronizedLazy(new DefaultProvider(10));

    public static final SynchronizedLazy projString = new SynchronizedLazy(new DefaultProvider(11));

    /**
     * EPSG code to CrsMetadata. It is read only after a cache miss, so an entry already cached for
     * the same code takes precedence.
     */
    public static final LinkedHashMap crsOverrides = new LinkedHashMap();

    /**
     * Insertion order (accessOrder false) means eviction past 100 entries drops the earliest
     * computed code even if it is read often. 128 × 0.75 gives a resize threshold of 96.
     */
    public static final CrsInfoLruCache crsMetaCache = new CrsInfoLruCache(128, 0.75f, false);

    /** The overrides under the name the start-up registration writes them (registerCustomCrsMeta). */
    public static final LinkedHashMap customCrs = crsOverrides;

    /** The metadata cache under the name the start-up registration clears it. */
    public static final CrsInfoLruCache crsCache = crsMetaCache;

    /** Same as {@link #getCrsMeta2(int)}. */
    public static CrsMetadata findCrs(int epsg) {
        return getCrsMeta2(epsg);
    }

    /**
     * Degree systems get 6 places, or 8 with high-precision units on. Every other unit, and any
     * code that cannot be resolved, gets 2, or 3 with high precision.
     */
    public static int getDecimalPlaces(int epsg) {
        CrsMetadata it = getCrsMeta2(epsg);
        if (it != null && it.getLinearUnit() == LengthUnit.DEGREE) {
            if ((Boolean) PrefsExpert.getHighPrecisionUnits().getValue()) {
                return 8;
            }
            return 6;
        }
        if ((Boolean) PrefsExpert.getHighPrecisionUnits().getValue()) {
            return 3;
        }
        return 2;
    }

    public static CrsMetadata getCrsMeta2(int epsg) {
        // Starts as foot and is only replaced by degree or metre below. Foot therefore survives
        // when the units start with ft, or when the to_meter factor lies between 0.29 and 0.32.
        LengthUnit linearUnit = LengthUnit.FOOT;

        CrsMetadata cached = (CrsMetadata) crsMetaCache.get(epsg);
        if (cached != null) {
            return cached;
        }
        // Overrides are returned as they are and are not put into the cache.
        CrsMetadata override = (CrsMetadata) CrsUtils.crsOverrides.get(epsg);
        if (override != null) {
            return override;
        }

        CoordinateReferenceSystem crs;
        try {
            crs = ((CRSAuthorityFactory) ProjUtils.authorityFactory.getValue())
                    .createCoordinateReferenceSystem(String.valueOf(epsg));
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        TextFormat.concatWithInt("getCrsMeta(", epsg, ") PROJ resolution failed"), e);
            }
            // Nothing is cached on failure, so each later call for the same code asks the factory
            // again.
            return null;
        }

        // detect linear unit of the system
        String crsProjString = getCrsDatabase().getDao().getProjString(epsg);
        // The proj string may be null; it drives both the unit detection below and the projected
        // bounds.
        if (crs instanceof GeographicCRS) {
            linearUnit = LengthUnit.DEGREE;
        } else {
            // A missing proj string becomes empty, so neither pattern matches: units stay empty,
            // to_meter defaults to 1.0 and the unit ends as metre.
            String proj = crsProjString == null ? "" : crsProjString;
            Matcher matcher = Pattern.compile("\\+units=(\\S+)").matcher(proj);
            MatchResult2 unitsMatch = StreamCloser.findFirstMatch(matcher, 0, proj);
            String units = null;
            if (unitsMatch != null) {
                units = (String) CollectionsKt.getOrNull(unitsMatch.getGroups(), 1);
            }
            if (units == null) {
                units = "";
            }
            // Case-sensitive prefix check: +units=ft keeps foot, while +units=m or any other
            // non-empty value gives metre.
            if (!StringsKt.startsWith(units, "ft", false)) {
                if (units.length() <= 0) {
                    // Consulted only when no units are given. The pattern accepts digits and dots,
                    // and text that FloatParser rejects falls back to 1.0.
                    Matcher toMeterMatcher = Pattern.compile("\\+to_meter=([\\d.]+)").matcher(proj);
                    MatchResult2 toMeterMatch = StreamCloser.findFirstMatch(toMeterMatcher, 0, proj);
                    String toMeterText;
                    Double parseOrNull;
                    double toMeter;
                    if (toMeterMatch != null
                            && (toMeterText = (String) CollectionsKt.getOrNull(toMeterMatch.getGroups(), 1)) != null
                            && (parseOrNull = FloatParser.parseOrNull(toMeterText)) != null) {
                        toMeter = parseOrNull;
                    } else {
                        toMeter = 1.0;
                    }
                    // factor around 0.3 means the unit is a foot
                    if (!(0.29 <= toMeter) || !(toMeter <= 0.32)) {
                        // Example: +to_meter=0.3048 lies inside 0.29 to 0.32 and keeps foot, while
                        // 1.0 or 2.0 gives metre.
                        linearUnit = LengthUnit.METRE;
                    }
                } else {
                    linearUnit = LengthUnit.METRE;
                }
            }
        }

        // detect whether the northing axis goes first
        boolean northingFirst;
        // Direction names are lowercased with Locale.ROOT so the comparison does not depend on the
        // device locale. A first axis of north or south with a second of east or west means
        // northing first. If both axes are north or south, the first axis abbreviation must be n
        // or lat. Any other pair gives false.
        try {
            CoordinateSystem coordinateSystem = crs.getCoordinateSystem();
            CodeList direction = coordinateSystem.getAxis(0).getDirection();
            String name;
            String firstAxis;
            if (direction != null && (name = direction.name()) != null) {
                firstAxis = name.toLowerCase(Locale.ROOT);
            } else {
                firstAxis = "";
            }
            CodeList direction2 = coordinateSystem.getAxis(1).getDirection();
            String name2;
            String secondAxis;
            if (direction2 != null && (name2 = direction2.name()) != null) {
                secondAxis = name2.toLowerCase(Locale.ROOT);
            } else {
                secondAxis = "";
            }
            boolean firstIsNorthing = firstAxis.equals("north") || firstAxis.equals("south");
            if (firstIsNorthing && (secondAxis.equals("east") || secondAxis.equals("west"))) {
                northingFirst = true;
            } else if (firstIsNorthing && (secondAxis.equals("north") || secondAxis.equals("south"))) {
                String abbreviation = coordinateSystem.getAxis(0).getAbbreviation();
                String abbr = "";
                if (abbreviation != null) {
                    abbr = abbreviation.toLowerCase(Locale.ROOT);
                }
                northingFirst = abbr.equals("n") || abbr.equals("lat");
            } else {
                northingFirst = false;
            }
        } catch (Throwable e) {
            // Any failure, such as a system with fewer than two axes, is treated as easting first.
            northingFirst = false;
        }

        // bounds of validity in WGS84
        CrsBounds wgsBounds;
        try {
            wgsBounds = null;
            Extent domain = crs.getDomainOfValidity();
            if (domain != null) {
                Collection geographicElements = domain.getGeographicElements();
                if (geographicElements != null) {
                    ArrayList elements = new ArrayList<>();
                    for (Object element : geographicElements) {
                        if (element instanceof GeographicBoundingBox) {
                            elements.add(element);
                        }
                    }
                    // Only the first GeographicBoundingBox is used, with west, north, east and
                    // south mapped to left, top, right and bottom. West 5, north 55, east 15,
                    // south 47 gives width 10 and height 8.
                    GeographicBoundingBox box = (GeographicBoundingBox) CollectionsKt.firstOrNull(elements);
                    if (box != null) {
                        wgsBounds = new CrsBounds(box.getWestBoundLongitude(), box.getNorthBoundLatitude(),
                                box.getEastBoundLongitude(), box.getSouthBoundLatitude());
                    }
                }
            }
        } catch (Throwable e) {
            // Without WGS84 bounds the projected bounds are skipped as well.
            wgsBounds = null;
        }

        // bounds of validity in units of this system
        CrsBounds projectedBounds = null;
        if (crsProjString != null && wgsBounds != null) {
            try {
                // The corners travel as one flat array in left, top, right, bottom order and are
                // read back in the same positions. The operation runs from WGS84
                // longitude/latitude to this system.
                double[] transformed = ProjUtils.transformPoint(
                        ProjContext.get().createOperation(getWgs84ProjString(), crsProjString),
                        new double[]{wgsBounds.left, wgsBounds.top, wgsBounds.right, wgsBounds.bottom});
                projectedBounds = new CrsBounds(transformed[0], transformed[1], transformed[2], transformed[3]);
            } catch (Throwable e) {
                projectedBounds = null;
            }
        }

        CrsMetadata meta = new CrsMetadata(linearUnit, northingFirst, wgsBounds, projectedBounds);
        // Putting here may evict the eldest entry once the cache holds more than 100.
        crsMetaCache.put(epsg, meta);
        return meta;
    }

    public static CrsDatabase getCrsDatabase() {
        return (CrsDatabase) crsDatabase.getValue();
    }

    /** The core services, whose CRS registry reads {@link #getCrsDatabase()}. */
    public static core.CoreServices getInstance() {
        return core.CoreServices.core();
    }

    /** Same as {@link #getCrsDatabase()}. */
    public static CrsDatabase getDatabase() {
        return getCrsDatabase();
    }

    /** Same as {@link #getCrsMeta2(int)}. */
    public static CrsMetadata getCrsMetadata(int epsg) {
        return getCrsMeta2(epsg);
    }

    /** Same as {@link #getUtmLatitudeBand(double)}. */
    public static String getUtmLatBand(double lat) {
        return getUtmLatitudeBand(lat);
    }

    public static String getWgs84ProjString() {
        // Concatenation yields +proj=longlat +datum=WGS84, the source side of the bounds
        // transformation.
        return "+proj=longlat ".concat("+datum=WGS84");
    }

    public static String getProjString() {
        // Produced once by the lazy holder; getMercatorProjString and getDefaultProjection return
        // this same value.
        return (String) projString.getValue();
    }

    /** The EPSG:3857 (Web Mercator) proj string, as {@link #getProjString()}. */
    public static String getMercatorProjString() {
        return getProjString();
    }

    /** The EPSG:3857 (Web Mercator) proj string, as {@link #getProjString()}. */
    public static String getDefaultProjection() {
        return getProjString();
    }

    // UTM zone number for given longitude
    public static int getUtmZone(double lon) {
        // Clamping keeps the result in 1..60: longitude 180 becomes 179.999999999 and gives zone
        // 60 instead of 61, and anything below -180 gives zone 1. Example: 14.4 gives 194.4 / 6 =
        // 32.4, floored to 32, plus 1 = 33. NaN passes both checks and also yields 1, since the
        // int cast of NaN is 0.
        if (lon >= 180.0) {
            lon = 179.999999999;
        } else if (lon < -180.0) {
            lon = -180.0;
        }
        return (int) Math.floor((lon + 180.0) / 6.0) + 1;
    }

    // UTM latitude band letter for given latitude
    public static String getUtmLatitudeBand(double lat) {
        if (72.0 <= lat && lat <= 84.0) {
            return "X";
        }
        if (lat >= 64.0 && lat < 72.0) {
            return "W";
        }
        if (lat >= 56.0 && lat < 64.0) {
            return "V";
        }
        if (lat >= 48.0 && lat < 56.0) {
            return "U";
        }
        if (lat >= 40.0 && lat < 48.0) {
            return "T";
        }
        if (lat >= 32.0 && lat < 40.0) {
            return "S";
        }
        if (lat >= 24.0 && lat < 32.0) {
            return "R";
        }
        if (lat >= 16.0 && lat < 24.0) {
            return "Q";
        }
        if (lat >= 8.0 && lat < 16.0) {
            return "P";
        }
        if (lat >= 0.0 && lat < 8.0) {
            return "N";
        }
        if (lat >= -8.0 && lat < 0.0) {
            return "M";
        }
        if (lat >= -16.0 && lat < -8.0) {
            return "L";
        }
        if (lat >= -24.0 && lat < -16.0) {
            return "K";
        }
        if (lat >= -32.0 && lat < -24.0) {
            return "J";
        }
        if (lat >= -40.0 && lat < -32.0) {
            return "H";
        }
        if (lat >= -48.0 && lat < -40.0) {
            return "G";
        }
        if (lat >= -56.0 && lat < -48.0) {
            return "F";
        }
        if (lat >= -64.0 && lat < -56.0) {
            return "E";
        }
        if (lat >= -72.0 && lat < -64.0) {
            return "D";
        }
        if (lat >= -80.0 && lat < -72.0) {
            return "C";
        }
        // Latitudes below -80 or above 84, and NaN, fail every range and get Z.
        return "Z";
    }
}
