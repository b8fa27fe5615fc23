package app.logging4;

import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LogPriority;

/**
 * Shared log categories. Each constant has a tag prefix, a display name and a description.
 */
public abstract class LogCategories {

    public static final LogCategory BILLING = new LogCategory(
            "BIL-", LogPriority.ERROR, false, "Billing", "All round billing & purchases");

    public static final LogCategory DTM = new LogCategory(
            "DTM-", LogPriority.ERROR, false, "Dtm data", "Elevation offline data, computation, etc.");

    public static final LogCategory GEOCACHING = new LogCategory(
            "GCA-", LogPriority.ERROR, false, "Geocaching", "Geocaching system");

    public static final LogCategory FILE_MANAGER = new LogCategory(
            "FMA-", LogPriority.VERBOSE, true, "File manager", "File manager system");

    public static final LogCategory INITIALIZE = new LogCategory(
            "INI-", LogPriority.VERBOSE, true, "Initialize", "App core initialization");

    /**
     * Several prefixes share leading text: INI-MAP- begins with INI-, and the MAP- entries begin
     * alike. Matching tags by prefix would therefore hit more than one category.
     */
    public static final LogCategory INITIALIZE_MAPS = new LogCategory(
            "INI-MAP-", LogPriority.VERBOSE, true, "Initialize (maps)", "Initialize maps stuff");

    public static final LogCategory SENSORS_V2 = new LogCategory(
            "SE2-", LogPriority.VERBOSE, true, "Sensors (V2)", "Logs for the sensor handler V2");

    public static final LogCategory LOCATION = new LogCategory(
            "LOC-", LogPriority.VERBOSE, true, "Location & GNSS", "Logs for GNSS system and location state system");

    public static final LogCategory MAPS_CORE = new LogCategory(
            "MAP-CORE-", LogPriority.VERBOSE, true, "Maps (core)", "Logs related to work with the base map system");

    public static final LogCategory MAPS_TILES = new LogCategory(
            "MAP-TIL-", LogPriority.VERBOSE, false, "Maps (tile handling)", "Maps tile handling system, ...");

    public static final LogCategory MAPS_UI = new LogCategory(
            "MAP-UI-", LogPriority.VERBOSE, true, "Maps (UI)", "Maps UI, Quick map switch, ...");

    public static final LogCategory ROUTE_COMPUTE = new LogCategory(
            "RCO-", LogPriority.ERROR, false, "Route compute", "Features related to the route compute system");

    public static final LogCategory ROUTE_PLANNER = new LogCategory(
            "RPL-", LogPriority.ERROR, false, "Route planner", "Route planner activity, compute system");

    public static final LogCategory NMEA = new LogCategory(
            "NME-", LogPriority.ERROR, false, "NMEA", "NMEA messages");
}
