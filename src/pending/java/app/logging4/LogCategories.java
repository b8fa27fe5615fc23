package app.logging4;

import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LogPriority;

/**
 * Shared log categories. Each constant has a tag prefix, a display name and a description.
 */
public abstract class LogCategories {

    public static final LogCategory BILLING = new LogCategory(
            "BIL-", "Billing", "All round billing & purchases", 6, false);

    public static final LogCategory DTM = new LogCategory(
            "DTM-", "Dtm data", "Elevation offline data, computation, etc.", 6, false);

    public static final LogCategory GEOCACHING = new LogCategory(
            "GCA-", "Geocaching", "Geocaching system", 6, false);

    public static final LogCategory FILE_MANAGER = new LogCategory(
            "FMA-", "File manager", "File manager system", 2, true);

    /**
     * Only INITIALIZE uses the constructor that takes a LogPriority directly. The others pass a
     * numeric value and a flag after the description.
     */
    public static final LogCategory INITIALIZE = new LogCategory(
            "INI-", LogPriority.VERBOSE, true, "Initialize", "App core initialization");

    /**
     * Several prefixes share leading text: INI-MAP- begins with INI-, and the MAP- entries begin
     * alike. Matching tags by prefix would therefore hit more than one category.
     */
    public static final LogCategory INITIALIZE_MAPS = new LogCategory(
            "INI-MAP-", "Initialize (maps)", "Initialize maps stuff", 2, true);

    public static final LogCategory SENSORS_V2 = new LogCategory(
            "SE2-", "Sensors (V2)", "Logs for the sensor handler V2", 2, true);

    public static final LogCategory LOCATION = new LogCategory(
            "LOC-", "Location & GNSS", "Logs for GNSS system and location state system", 2, true);

    public static final LogCategory MAPS_CORE = new LogCategory(
            "MAP-CORE-", "Maps (core)", "Logs related to work with the base map system", 2, true);

    public static final LogCategory MAPS_TILES = new LogCategory(
            "MAP-TIL-", "Maps (tile handling)", "Maps tile handling system, ...", 2, false);

    public static final LogCategory MAPS_UI = new LogCategory(
            "MAP-UI-", "Maps (UI)", "Maps UI, Quick map switch, ...", 2, true);

    public static final LogCategory ROUTE_COMPUTE = new LogCategory(
            "RCO-", "Route compute", "Features related to the route compute system", 6, false);

    public static final LogCategory ROUTE_PLANNER = new LogCategory(
            "RPL-", "Route planner", "Route planner activity, compute system", 6, false);
}
