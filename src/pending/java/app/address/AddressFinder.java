/*
 * Turns a longitude/latitude pair into an android Address by querying a SpatiaLite address
 * database of streets, houses, cities, regions and postcodes. The static initializer builds SQL
 * templates once, with String.format placeholders that callers fill at query time. findAddress
 * drives the work: findCandidates picks a street and, optionally, a house near the point. Then
 * come the cities and region containing the point, a fallback city search, attachCities to link a
 * parent city, and buildAddress to assemble the result. All instance methods share one
 * SqlDatabase. House lists decoded from compressed street data are cached on the Street objects
 * themselves.
 */
package app.address;


import kotlin.text.StringsKt;
import helpers.AccessMode;
import app.actions.AppHelpers;
import app.actions.SqlDatabase;
import app.dispatch7.MapActionFunction;
import app.lang.AppLanguage;
import app.limits.StreamCopier;
import app.location3.FileUtils;
import app.parse.ValueParser;
import app.tasks.ActionClickHandler;
import app.util5.AppHelper;
import app.util8.ObjectReader;
import app.work.WorkSpecLambda;

import android.location.Address;

import badge.util.CommonUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import download.DownloadStateUtils;

import format.HtmlFormatter;

import geo.projection.GeometryConverter;
import geo.projection.GeometryUtils;
import geo.projection.ProjectionMath;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import geometry.LineGeometry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import locus.api.objects.extra.Location;

import message.MessageBuilder;

import sqlite.DatabaseMetaDataBase;


/**
 * Reverse geocoder bound to one opened address database and one country name, which is written
 * into every Address it builds.
 */
public final class AddressFinder {

    /**
     * Template with %1$s as the WKT of a search frame; candidate rows come through SpatialIndex,
     * and the geometry is returned as WKB in column 5.
     */
    public static final String streetsQuery;
    public static final String nearestCityQuery;
    public static final String nearestCityInRegionQuery;
    public static final String citiesCountQuery;
    public static final String streetCitiesQuery;
    public static final String cityIdsQuery;
    public static final String regionsCountQuery;
    public static final String Q_P_PCODE;

    /**
     * Used by every lookup method; it is not opened or closed here once constructed.
     */
    public final SqlDatabase database;
    /**
     * Copied into each built Address only when AppHelper.hasContent accepts it.
     */
    public final String countryName;

    static {
        selectColumns(false, "Streets.id", "Streets.name", "Streets.namenorm", "Streets.data", "AsBinary(geom)");
        selectColumns(false, "COUNT(*)");

        /* Selects all columns of a street, uses 1 parameter: search frame */
        streetsQuery = selectColumns(false, "Streets.id", "Streets.name", "Streets.namenorm", "Streets.data", "AsBinary(geom)")
                + " FROM Streets WHERE Streets.rowid IN (SELECT rowid FROM SpatialIndex WHERE f_table_name = 'Streets' AND search_frame = GeomFromText('%1$s'))"
                + ";";

        /* Select cities related to streets. Uses 1 parameter: street IDs */
        final ArrayList<String> scQuery = new ArrayList<>();
        scQuery.add(selectColumns(false, "Cities_Names.cityid", "Cities_Names.name", "Cities_Names.namenorm", "Cities_Names.langcode", "Street_In_Cities.streetid"));
        scQuery.add("FROM Street_In_Cities");
        scQuery.add("  JOIN Cities_Names ON Cities_Names.cityid=Street_In_Cities.cityid");
        scQuery.add("  JOIN Cities ON Street_In_Cities.cityid=Cities.id");
        scQuery.add("WHERE Street_In_Cities.streetid IN (%1$s)");
        scQuery.add("  AND Cities.type >= 5");
        scQuery.add("  AND " + langFilter("Cities_Names.langcode"));
        joinQuery(scQuery);

        selectColumns(false, "Cities_Names.cityid", "Cities_Names.name", "Cities_Names.namenorm", "Cities_Names.langcode",
                "Cities.type",
                "Cities.parentcityid",
                "Cities.regionid",
                "Cities.lon",
                "Cities.lat");
        langFilter("Cities_Names.langcode");

        /* Select the nearest city. Uses 6 parameters: minLon, maxLon, minLat, maxLat, lon, lat */
        nearestCityQuery = buildNearestCityQuery(false);

        /* Select the nearest city in a specific region. Uses 7 parameters:
         * minLon, maxLon, minLat, maxLat, lon, lat, regionId */
        nearestCityInRegionQuery = buildNearestCityQuery(true);

        /* Select cities with names containing a point. Uses 4 parameters: search frame, lon, lat, max type */
        citiesCountQuery = selectColumns(false, "Cities_Names.cityid", "Cities_Names.name", "Cities_Names.namenorm", "Cities_Names.langcode",
                "Cities.type",
                "Cities.parentcityid",
                "Cities.regionid",
                "Cities.lon",
                "Cities.lat",
                "1 / Cities.type as weight")
                + " FROM Cities JOIN Cities_Names ON Cities_Names.cityid = Cities.id WHERE Cities.rowid IN (SELECT rowid FROM SpatialIndex WHERE f_table_name = 'Cities' AND f_geometry_column = 'geom' AND search_frame = GeomFromText('%1$s')) AND Contains(Cities.geom, ST_GeomFromText('POINT(%2$s %3$s)',4326)) = 1 AND "
                + langFilter("Cities_Names.langcode") + " AND Cities.type <=%4$s ORDER BY weight";

        /* Select cities of a street. Uses 1 parameter: street ID */
        final ArrayList<String> streetCities = new ArrayList<>();
        // Columns keep the order readCity expects: 1 id, 2 name, 3 namenorm, 4 langcode, 5 type, 6
        // parent city id, 7 region id, 8 lon, 9 lat. The same layout is repeated in cityIdsQuery
        // and the nearest-city queries.
        streetCities.add(selectColumns(false, "Cities_Names.cityid", "Cities_Names.name", "Cities_Names.namenorm", "Cities_Names.langcode",
                "Cities.type",
                "Cities.parentcityid",
                "Cities.regionid",
                "Cities.lon",
                "Cities.lat"));
        streetCities.add("FROM Street_In_Cities");
        streetCities.add("  JOIN Cities_Names ON Street_In_Cities.cityid=Cities_Names.cityid");
        streetCities.add("  JOIN Cities ON Cities.id=Street_In_Cities.cityid");
        streetCities.add("WHERE Street_In_Cities.streetid = %1$s");
        streetCities.add("  AND " + langFilter("Cities_Names.langcode"));
        // Lowest type comes first in SQL, but queryCities then regroups rows by language, so the
        // final first element is chosen after that regrouping.
        streetCities.add("ORDER BY Cities.type");
        streetCitiesQuery = joinQuery(streetCities);

        /* Select cities by city IDs. Uses 1 parameter: city IDs */
        final ArrayList<String> cnQuery = new ArrayList<>();
        cnQuery.add(selectColumns(false, "Cities_Names.cityid", "Cities_Names.name", "Cities_Names.namenorm", "Cities_Names.langcode",
                "Cities.type",
                "Cities.parentcityid",
                "Cities.regionid",
                "Cities.lon",
                "Cities.lat"));
        cnQuery.add("FROM Cities");
        cnQuery.add("  JOIN Cities_Names ON Cities.id = Cities_Names.cityid");
        cnQuery.add("WHERE Cities_Names.cityid IN (%1$s)");
        cnQuery.add("  AND " + langFilter("Cities_Names.langcode"));
        cityIdsQuery = joinQuery(cnQuery);

        /* Select region names by city IDs. Uses 1 parameter: city IDs */
        final ArrayList<String> rnQuery = new ArrayList<>();
        // DISTINCT is used because the join to Cities repeats a region's name rows once per
        // matching city.
        rnQuery.add(selectColumns(true, "Regions_Names.regionid", "Regions_Names.name", "Regions_Names.namenorm", "Regions_Names.langcode"));
        rnQuery.add("FROM Regions_Names");
        rnQuery.add("  JOIN Cities ON Cities.regionid = Regions_Names.regionid");
        rnQuery.add("WHERE Cities.id IN (%1$s)");
        rnQuery.add("  AND " + langFilter("Regions_Names.langcode"));
        joinQuery(rnQuery);

        /* Select regions with names containing a point. Uses 3 parameters: search frame, lon, lat */
        regionsCountQuery = selectColumns(false, "Regions_Names.regionid", "Regions_Names.name", "Regions_Names.namenorm", "Regions_Names.langcode")
                + " FROM Regions JOIN Regions_Names ON Regions_Names.regionid = Regions.id WHERE Regions.rowid IN (SELECT rowid FROM SpatialIndex WHERE f_table_name = 'Regions'AND search_frame = GeomFromText('%1$s')) AND Contains(Regions.geom, ST_GeomFromText('POINT(%2$s %3$s)',4326)) = 1 AND "
                + langFilter("Regions_Names.langcode");

        /* Select a specific postcode. Uses 1 parameter: postcode ID */
        Q_P_PCODE = "SELECT Postcodes.postcode FROM Postcodes WHERE Postcodes.id = %1$s";
    }

    /** Open database. */
    public static AddressFinder open(File databaseFile, String countryName) throws FileNotFoundException, SQLException {
        // check file
        if (!FileUtils.isValidFile(databaseFile)) {
            // Fails before any database is opened, so callers get FileNotFoundException rather
            // than an SQL error for a bad path.
            throw new FileNotFoundException(CommonUtils.concatFileString(databaseFile, "Invalid file "));
        }

        // generate database
        SqlDatabase sqlDatabase = AppHelpers.openDatabase(databaseFile.getAbsolutePath(), AccessMode.READ_WRITE);
        // create finder
        return new AddressFinder(sqlDatabase, countryName);
    }

    /**
     * Reads the optional 'versiondbaddress' entry from a MetaData table when that table exists. A
     * failed read is only logged, so a database without usable metadata still yields a working
     * finder.
     */
    public AddressFinder(SqlDatabase database, String countryName) {
        this.database = database;
        this.countryName = countryName;

        String versionValue = null;
        boolean containsMetadata = database.tableExists("MetaData");

        if (containsMetadata) {
            // parse metadata if possible
            try {
                versionValue = (String) SqlDatabase.querySingle(database, "SELECT value FROM MetaData WHERE id == 'versiondbaddress'", new MapActionFunction(18));
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                // Logs only when the DEFAULT category's minimum priority admits this level; a null
                // global logger falls back to LoggerDefault.
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logError(Logger.buildTag(category, null), "getMetadata(" + database + ", versiondbaddress)", e);
                }
            }
        }
        // parse value
        if (AppHelper.hasContent(versionValue) && ValueParser.toIntOrDefault(0, versionValue) > 0) {
            ValueParser.toIntOrDefault(0, versionValue);
        }
    }

    /**
     * Trims each column name and joins them with ", ", for example (false, "a", " b") gives
     * "SELECT a, b". The distinct case goes through HtmlFormatter.concatWith with the "SELECT
     * DISTINCT " prefix.
     */
    public static String selectColumns(boolean isDistinct, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String s : names) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(s.trim());
        }
        if (isDistinct) {
            return HtmlFormatter.concatWith("SELECT DISTINCT ", sb);
        }
        return "SELECT ".concat(sb.toString());
    }

    /**
     * Expects the nine-column city layout; readNames fills id and name first, then the remaining
     * columns are read by position.
     */
    public static City readCity(ResultSet rs) throws SQLException {
        City city = new City();

        readNames(city, rs);

        rs.getString(3);
        city.langCode = rs.getString(4);
        city.type = rs.getInt(5);
        city.parentCityId = rs.getLong(6);
        rs.getLong(7);
        // Coordinates are stored as integers scaled by 100000, so a stored 1450000 becomes 14.5
        // degrees.
        city.longitude = rs.getDouble(8) / 100000.0;
        city.latitude = rs.getDouble(9) / 100000.0;

        return city;
    }

    /**
     * Joins fragments with single spaces and appends one ";". Fragments that already end in a
     * space just produce double spaces, which SQL ignores.
     */
    public static String joinQuery(ArrayList<String> rows) {
        StringBuilder query = new StringBuilder();
        for (String row : rows) {
            if (query.length() > 0) {
                query.append(" ");
            }
            query.append(row);
        }
        return query.toString().concat(";");
    }

    /**
     * The argument is a column name, not a language code. With current language "de" and column X
     * the result is "(X='def' OR X='en' OR X='de')"; for English the third clause is omitted. The
     * static queries call this during class initialization, so they keep the language that was
     * current at that moment.
     */
    public static String langFilter(String langCode) {
        String s = HtmlFormatter.concat("(", langCode, "='def' OR ", langCode, "='en'");
        String langName = AppLanguage.getCurrentLanguageCode();
        if (!langName.equalsIgnoreCase("en")) {
            s = s + " OR " + langCode + "='" + langName + "'";
        }
        return s.concat(")");
    }

    /**
     * Placeholders %1$s to %4$s are bounds in the scaled integer units of Cities.lon and
     * Cities.lat, while %5$s and %6$s are degrees. The distance column is a squared Euclidean
     * distance in degrees, used only for ordering.
     */
    public static String buildNearestCityQuery(boolean inRegion) {
        // construct basic parts of the query
        final ArrayList<String> query = new ArrayList<>();
        query.add(selectColumns(false, "Cities_Names.cityid", "Cities_Names.name", "Cities_Names.namenorm", "Cities_Names.langcode",
                "Cities.type",
                "Cities.parentcityid",
                "Cities.regionid",
                "Cities.lon",
                "Cities.lat",
                "(((Cities.lon / 100000.0) - %5$s) * ((Cities.lon / 100000.0) - %5$s)) + (((Cities.lat / 100000.0) - %6$s) * ((Cities.lat / 100000.0) - %6$s)) as distance"));
        query.add("FROM Cities ");
        query.add("  JOIN Cities_Names ON Cities_Names.cityid = Cities.id");
        query.add("WHERE (Cities.lon > %1$s) ");
        query.add("  AND (Cities.lon < %2$s) ");
        query.add("  AND (Cities.lat > %3$s) ");
        query.add("  AND (Cities.lat < %4$s) ");
        query.add("  AND " + langFilter("Cities_Names.langcode"));
        // Restricts the search to city types below 7.
        query.add("  AND Cities.type < 7 ");
        if (inRegion) {
            // region ID is the 7th parameter, 5th and 6th are the location
            query.add("  AND Cities.regionid = %7$s");
        }
        query.add("ORDER BY distance");
        // The limit applies to joined name rows, so only one language row of the nearest city is
        // returned.
        query.add("LIMIT 1");

        // join query to the final string
        return joinQuery(query);
    }

    /**
     * Column 1 is the id and column 2 the name; when hasContent rejects the name, column 3 is used
     * instead. A null in either column becomes "", so place.name is never null afterwards.
     */
    public static void readNames(Place place, ResultSet rs) throws SQLException {
        place.id = rs.getLong(1);

        String nameLoc = rs.getString(2);
        place.name = nameLoc != null ? nameLoc : "";
        if (!AppHelper.hasContent(place.name)) {
            String nameDef = rs.getString(3);
            place.name = nameDef != null ? nameDef : "";
        }
    }

    /** The id and name of the place from the row (see {@link #readNames}). */
    public static void fillPlace(Place place, ResultSet rs) throws SQLException {
        readNames(place, rs);
    }

    /**
     * For each dst entry whose id matches an src place, the src place keeps its old name in
     * nameDef and takes the dst name, and the dst entry is removed. dst is walked backwards so
     * removal never shifts entries not yet visited. If several dst rows match one place, the last
     * one visited, the lowest index, wins the name.
     */
    public static void transferNames(ArrayList<? extends Place> src, List<? extends Place> dst) {
        for (int i = dst.size() - 1; i >= 0; i--) {
            Place p1 = dst.get(i);
            for (Place p2 : src) {
                if (p2.id == p1.id) {
                    p2.nameDef = p2.name != null ? p2.name : "";
                    p2.name = p1.name != null ? p1.name : "";
                    dst.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Coordinates come from the first available source, in this order: house location, then street
     * location, then the city location if it is valid and non-zero. Later sources only fill in
     * when no latitude and longitude were set yet.
     */
    public final Address buildAddress(Region2 region, City city, Street street, StreetInfo street2) {
        // prepare variables
        Address out = new Address(Locale.getDefault());
        String addressLine = "";
        if (street2 != null) {
            // derive address line
            addressLine = street2.number;
            // Combines the house number with the special name; with an empty number the special
            // name alone becomes the line.
            if (AppHelper.hasContent(street2.specialName)) {
                if (!addressLine.isEmpty()) {
                    addressLine = MessageBuilder.join3(DownloadStateUtils.appendSuffix(addressLine, " ("), street2.specialName, ")");
                } else {
                    addressLine = street2.specialName;
                }
            }
            // derive location
            out.setLongitude(street2.location.F);
            out.setLatitude(street2.location.E);

            // A postcode id of 0 means none, so no query is made.
            if (street2.postCodeId != 0) {
                long postCodeId = street2.postCodeId;
                String postcodeQuery = String.format(Q_P_PCODE, postCodeId);
                String s = (String) database.rawQuery(postcodeQuery, null, new ActionClickHandler(6, new WorkSpecLambda(7, postCodeId)));
                if (AppHelper.hasContent(s)) {
                    out.setPostalCode(s);
                }
            }
        }

        // apply street
        if (street != null) {
            // The street name is prefixed to any number line, for example street "Main" and line
            // "12" give "Main 12"; without a number the line is just the street name.
            addressLine = AppHelper.hasContent(addressLine) ? street.getLocalizedName() + " " + addressLine : street.getLocalizedName();
            if (!out.hasLatitude() && !out.hasLongitude()) {
                Location location = street.getLocation();
                if (location != null) {
                    out.setLongitude(location.F);
                    out.setLatitude(location.E);
                }
            }
        }

        if (AppHelper.hasContent(addressLine)) {
            out.setAddressLine(0, addressLine);
        }

        // city.region is the parent city linked by attachCities. When present, the parent becomes
        // the locality and this city the sub-locality.
        if (city != null) {
            Place dpRegion = city.region;
            if (dpRegion != null) {
                out.setLocality(dpRegion.getLocalizedName());
                out.setSubLocality(city.getLocalizedName());
            } else {
                out.setLocality(city.getLocalizedName());
            }
            // location
            if (!out.hasLatitude() && !out.hasLongitude() && GeometryUtils.isValidNonZeroLocation(city.longitude, city.latitude, false)) {
                out.setLongitude(city.longitude);
                out.setLatitude(city.latitude);
            }
        }

        // The region found by findAddress maps to the admin area, above locality.
        if (region != null) {
            out.setAdminArea(region.getLocalizedName());
        }

        String countryName = this.countryName;
        if (AppHelper.hasContent(countryName)) {
            out.setCountryName(countryName);
        }

        return out;
    }

    /**
     * Collects the non-zero parentCityId values as a comma list, e.g. parents 12 and 40 give
     * "12,40", and loads those cities in one query. Each input city is linked to the first loaded
     * city with a matching id. Cities without a parent, or whose parent is not returned, keep
     * their current region value.
     */
    public final void attachCities(ArrayList<City> cities) {
        if (cities.size() == 0) {
            return;
        }

        // get all potential IDs from a city list
        StringBuilder GL = new StringBuilder();
        for (City city : cities) {
            if (city.parentCityId == 0) {
                continue;
            }

            if (GL.length() > 0) {
                GL.append(",");
            }
            GL.append(city.parentCityId);
        }

        // query dynamic attributes
        if (AppHelper.hasContent(GL.toString())) {
            String citiesQuery = String.format(cityIdsQuery, GL.toString());
            // loadRegions is false here so loading parents does not recurse into loading their
            // parents.
            ArrayList<City> citiesLoaded = queryCities(citiesQuery, false);

            // iterate over all cities searching for related entries
            for (City city1 : cities) {
                for (City city2 : citiesLoaded) {
                    if (city1.parentCityId == city2.id) {
                        city1.region = city2;
                        break;
                    }
                }
            }
        }
    }

    /**
     * radiusMeters acts only as a switch: the value 1 enables house matching and the region
     * lookup, and any other value skips both. Any exception is logged and turns into a null result
     * instead of propagating.
     */
    public final Address findAddress(double longitude, double latitude, int radiusMeters) {
        boolean addStreetHouses = radiusMeters == 1;
        try {
            Object[] candidate = findCandidates(longitude, latitude, addStreetHouses);
            StreetInfo streetHouse = candidate[1] != null ? (StreetInfo) candidate[1] : null;
            Street street = candidate[0] != null ? (Street) candidate[0] : null;

            Geometry searchFrame = GeometryUtils.createCircle(longitude, latitude, 1.0);
            // Integer.MAX_VALUE as the max type leaves city types unrestricted; rows are ordered
            // by 1 / type before queryCities regroups them by language.
            String citiesQuery = String.format(citiesCountQuery, searchFrame.toString(), longitude, latitude, 2147483647);
            ArrayList<City> cities = queryCities(citiesQuery, true);
            City nearbyCity = cities.size() > 0 ? cities.get(0) : null;

            Region2 regionHere = null;
            // find the region containing the location
            if (radiusMeters == 1) {
                Geometry search_frame = GeometryUtils.createCircle(longitude, latitude, 1.0);
                String regionsQuery = String.format(regionsCountQuery, search_frame.toString(), longitude, latitude);
                // No containing region leaves regionHere null, which later gives region id 0 and
                // the unrestricted nearest-city query.
                regionHere = (Region2) database.rawQuery(regionsQuery, null, new ActionClickHandler(6, new RowMapper(this, longitude, latitude, 0)));
            }

            /*
             * IF WE HAVE NO CITY => find city
             * using street ID if available, otherwise nearest city or nearest city
             * in region
             */
            if (nearbyCity == null) {
                // Fallback order is the cities linked to the found street first, and only without
                // a street the nearest city within the region, or anywhere.
                if (street != null) {
                    String streetQuery = String.format(streetCitiesQuery, street.id);
                    ArrayList<City> streetCities = queryCities(streetQuery, true);

                    nearbyCity = streetCities.size() > 0 ? streetCities.get(0) : null;
                } else {
                    long regionId = regionHere == null ? 0L : regionHere.id;
                    nearbyCity = this.findNearestCity(regionId, longitude, latitude);
                }
            }
            // queryCities already attached parents for loaded lists; this second call covers a
            // city found by any of the paths above.
            if (nearbyCity != null) {
                ArrayList<City> cityAL = new ArrayList<>();
                cityAL.add(nearbyCity);
                attachCities(cityAL);
            }

            Address address = buildAddress(regionHere, nearbyCity, street, streetHouse);
            // Overwrites whatever coordinates buildAddress derived, so the result always carries
            // the queried point.
            address.setLongitude(longitude);
            address.setLatitude(latitude);
            return address;
        } catch (Exception e) {
            com.dradenia.android.library.logger.Logger.d(e,
                    MessageBuilder.buildPrefix("findAddress(", ", ", longitude).append(latitude).append(")").toString());
            return null;
        }
    }

    /**
     * Rows map to City objects and are then reordered. 'def' rows go to the front, keeping their
     * relative order, and other rows with the same id give them their localized name. Remaining
     * 'en' rows are moved ahead of those, and any leftover rows are transferred or appended last.
     * Example: rows (id 3 'def' "Wien"), (id 3 'de' "Wien2") give one city with name "Wien2" and
     * nameDef "Wien".
     */
    public final ArrayList<City> queryCities(String query, boolean loadRegions) {
        MapActionFunction mapclass = new MapActionFunction(this);
        List sub = database.queryList(query, null, mapclass);
        ArrayList<City> cities = new ArrayList<>();

        // default names first, then English ones
        for (int i = sub.size() - 1; i >= 0; i--) {
            // Assumes every mapped row has a non-null langCode.
            if (((Place) sub.get(i)).langCode.equals("def")) {
                cities.add(0, (City) sub.remove(i));
            }
        }
        transferNames(cities, sub);
        for (int i = sub.size() - 1; i >= 0; i--) {
            if (((Place) sub.get(i)).langCode.equals("en")) {
                cities.add(0, (City) sub.remove(i));
            }
        }
        transferNames(cities, sub);
        cities.addAll(sub);

        // load related data
        if (loadRegions) {
            attachCities(cities);
        }

        return cities;
    }

    /**
     * Projects 25 km north, east, south and west to get a square about 50 km wide. Its bounds are
     * multiplied by 100000 to match the stored integer coordinates, while the point itself stays
     * in degrees for the distance term. A regionId of 0 selects the query without the region
     * filter.
     */
    public final City findNearestCity(long regionId, double longitude, double latitude) {
        // create a 50km square around given location
        double maxDistanceKm = 25.0;
        Coordinate northC = ProjectionMath.computeProjection2(longitude, latitude, maxDistanceKm * 1000.0, 0.0, false);
        Coordinate eastC = ProjectionMath.computeProjection2(longitude, latitude, maxDistanceKm * 1000.0, 90.0, false);
        Coordinate southC = ProjectionMath.computeProjection2(longitude, latitude, maxDistanceKm * 1000.0, 180.0, false);
        Coordinate westC = ProjectionMath.computeProjection2(longitude, latitude, maxDistanceKm * 1000.0, 270.0, false);

        String citiesQuery;
        if (regionId == 0L) {
            citiesQuery = String.format(nearestCityQuery, westC.x * 100000.0, eastC.x * 100000.0, southC.y * 100000.0, northC.y * 100000.0, longitude, latitude);
        } else {
            citiesQuery = String.format(nearestCityInRegionQuery, westC.x * 100000.0, eastC.x * 100000.0, southC.y * 100000.0, northC.y * 100000.0, longitude, latitude, regionId);
        }

        ArrayList<City> cities = queryCities(citiesQuery, true);
        if (cities.size() > 0) {
            return cities.get(0);
        } else {
            return null;
        }
    }

    /**
     * Derives the file from the JDBC URL. "jdbc:sqlite:/data/a.db" gives /data/a.db, and a "file:"
     * URI is reduced to its path. Blank paths, ":memory:" and non-SQLite URLs give null.
     */
    public final File getDatabaseFile() {
        DatabaseMetaData metaData = database.connection.getMetaData();
        // The cast requires the connection to come from the SQLite driver whose metadata extends
        // DatabaseMetaDataBase.
        String url = ((DatabaseMetaDataBase) metaData).getURL();
        if (StringsKt.startsWith(url, "jdbc:sqlite:", false)) {
            String path = StringsKt.removePrefix(url, "jdbc:sqlite:");
            if (!StringsKt.isBlank(path) && !path.equals(":memory:")) {
                if (StringsKt.startsWith(path, "file:", false)) {
                    path = URI.create(path).getPath();
                }
                return new File(path);
            }
        }
        return null;
    }

    /**
     * Returns a two-element array of the Street and its StreetInfo house, either of which may be
     * null. Streets come from a radius-150 frame around the point. A lone street is returned at
     * once when houses are not wanted; otherwise the nearest street and nearest house are compared
     * against fixed distance thresholds.
     */
    public final Object[] findCandidates(double longitude, double latitude, boolean findHouses) {
        Coordinate pt = new Coordinate(longitude, latitude);
        LineGeometry searchPoint = GeometryConverter.factory.toLineGeometry(pt);

        // find street
        Geometry searchFrame = GeometryUtils.createCircle(longitude, latitude, 150.0);
        String streetQuery = String.format(streetsQuery, searchFrame);
        List<Street> streets = database.queryList(streetQuery, null, new RowMapper(this, longitude, latitude, 1));
        if (streets.isEmpty()) {
            return new Object[2];
        } else if (streets.size() == 1 && !findHouses) {
            return new Object[]{streets.get(0), null};
        }

        Location anchor = new Location(latitude, longitude);

        // find nearest street by streets nearest point
        Street nearestStreet = null;
        double nearestDistanceMeter = Double.MAX_VALUE;
        for (Street street : streets) {
            // Streets whose nearest point cannot be computed are skipped, so nearestStreet can
            // stay null even when streets were found.
            Coordinate nearestPoint = GeometryUtils.nearestPoint(street.geometry, searchPoint);
            if (nearestPoint != null) {
                double distanceMeters = ProjectionMath.distanceMeters(longitude, latitude, nearestPoint.x, nearestPoint.y);
                if (distanceMeters < nearestDistanceMeter) {
                    nearestDistanceMeter = distanceMeters;
                    nearestStreet = street;
                }
            }
        }

        // filter relevant streets
        final List<Street> relevantStreets = new ArrayList<>();
        // Within 5 m the nearest street is taken as certain and only its houses are searched;
        // otherwise houses on all candidate streets compete.
        if (nearestDistanceMeter <= 5.0) {
            relevantStreets.add(nearestStreet);
        } else {
            relevantStreets.addAll(streets);
        }

        // find nearest house from the relevant streets
        StreetInfo nearestStreetInfo = null;
        Street streetForNearestHouse = null;
        double nearestHouseDistanceMeters = Double.MAX_VALUE;
        for (Street street : relevantStreets) {
            // get sequence of houses
            List<StreetInfo> houses = street.houses;
            // Houses are decoded once and cached on the Street. A street without geometry or house
            // data gets an empty list that is not stored, so it is checked again next time.
            if (houses == null) {
                houses = new ArrayList<>();
                if (street.geometry != null && street.geometry.getNumPoints() != 0
                        && street.housesData != null && street.housesData.length != 0) {
                    try {
                        byte[] compressed = StreamCopier.readBytes(0,
                                new InflaterInputStream(new ByteArrayInputStream(street.housesData), new Inflater(false)));
                        ObjectReader in = new ObjectReader(compressed);

                        // read base coordinates
                        double northEastLon = in.readInt() * 1.0 / 100000.0;
                        double northEastLat = in.readInt() * 1.0 / 100000.0;

                        // read houses itself
                        while (in.buffer.length - in.position > 0) {
                            StreetInfo house = Street.readStreetInfo(in, northEastLon, northEastLat);
                            if (house != null) {
                                houses.add(house);
                            }
                        }
                    } catch (IOException e) {
                        // A decoding failure is logged and keeps the houses read so far, which are
                        // still cached below.
                        com.dradenia.android.library.logger.Logger.a(e, "getHouses()");
                    }
                    street.houses = houses;
                }
            }

            // iterate over all houses to find the nearest one
            for (StreetInfo house : houses) {
                Location houseLocation = house.location;
                double dist = ProjectionMath.distanceMeters(anchor.F, anchor.E, houseLocation.F, houseLocation.E);
                if (dist < nearestHouseDistanceMeters) {
                    nearestHouseDistanceMeters = dist;
                    streetForNearestHouse = street;
                    nearestStreetInfo = house;
                }
            }
        }

        // Houses are searched even without findHouses, because streetForNearestHouse still takes
        // part in choosing the street below.
        if (!findHouses) {
            nearestStreetInfo = null;
        }

        // LEVELS OF MATCHING
        if (nearestStreet == null) {                                // no street
            return new Object[]{streetForNearestHouse, nearestStreetInfo};
        } else if (streetForNearestHouse == null) {                 // street
            return new Object[]{nearestStreet, null};
        } else if (nearestHouseDistanceMeters < 50.0) {             // house number
            return new Object[]{streetForNearestHouse, nearestStreetInfo};
        } else if (nearestDistanceMeter < 150.0) {                  // street
            return new Object[]{nearestStreet, null};
        } else {
            return new Object[2];
        }
    }
}
