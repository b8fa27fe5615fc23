/*
 * Defines the app's log categories as static LogCategory constants. Each newly built one gets a
 * tag prefix ending in a hyphen, a LogPriority, a boolean flag, a display name and a description.
 * Several fields are aliases that point at an instance already built rather than creating a new
 * one. Code using either name therefore shares one object, and a reference comparison treats them
 * as the same category.
 */
package app.logging4;

import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LogPriority;

public abstract class LogCategories {

    /**
     * BILLING, DTM and GEOCACHING log at ERROR priority with the flag false.
     */
    public static final LogCategory BILLING = new LogCategory(
            "BIL-", LogPriority.ERROR, false, "Billing", "All round billing & purchases");

    public static final LogCategory DTM = new LogCategory(
            "DTM-", LogPriority.ERROR, false, "Dtm data", "Elevation offline data, computation, etc.");

    public static final LogCategory GEOCACHING = new LogCategory(
            "GCA-", LogPriority.ERROR, false, "Geocaching", "Geocaching system");

    /**
     * FILE_MANAGER through MAPS_UI use VERBOSE priority, and each passes true except MAPS_TILES.
     */
    public static final LogCategory FILE_MANAGER = new LogCategory(
            "FMA-", LogPriority.VERBOSE, true, "File manager", "File manager system");

    public static final LogCategory INITIALIZE = new LogCategory(
            "INI-", LogPriority.VERBOSE, true, "Initialize", "App core initialization");

    /**
     * INI-MAP- begins with INITIALIZE's INI-, so any starts-with test on INI- also matches this
     * tag.
     */
    public static final LogCategory INITIALIZE_MAPS = new LogCategory(
            "INI-MAP-", LogPriority.VERBOSE, true, "Initialize (maps)", "Initialize maps stuff");

    public static final LogCategory SENSORS_V2 = new LogCategory(
            "SE2-", LogPriority.VERBOSE, true, "Sensors (V2)", "Logs for the sensor handler V2");

    public static final LogCategory LOCATION = new LogCategory(
            "LOC-", LogPriority.VERBOSE, true, "Location & GNSS", "Logs for GNSS system and location state system");

    /**
     * MAP-CORE-, MAP-TIL-, MAP-UI-, and later MAP-SWI- and MAP-LAY-, all begin with the MAP-
     * prefix of MAPS, so a starts-with test on MAP- matches the whole family.
     */
    public static final LogCategory MAPS_CORE = new LogCategory(
            "MAP-CORE-", LogPriority.VERBOSE, true, "Maps (core)", "Logs related to work with the base map system");

    /**
     * MAPS_TILES is the only VERBOSE category here whose flag is false.
     */
    public static final LogCategory MAPS_TILES = new LogCategory(
            "MAP-TIL-", LogPriority.VERBOSE, false, "Maps (tile handling)", "Maps tile handling system, ...");

    public static final LogCategory MAPS_UI = new LogCategory(
            "MAP-UI-", LogPriority.VERBOSE, true, "Maps (UI)", "Maps UI, Quick map switch, ...");

    /**
     * ROUTE_COMPUTE, ROUTE_PLANNER and NMEA return to ERROR priority with the flag false.
     */
    public static final LogCategory ROUTE_COMPUTE = new LogCategory(
            "RCO-", LogPriority.ERROR, false, "Route compute", "Features related to the route compute system");

    public static final LogCategory ROUTE_PLANNER = new LogCategory(
            "RPL-", LogPriority.ERROR, false, "Route planner", "Route planner activity, compute system");

    public static final LogCategory NMEA = new LogCategory(
            "NME-", LogPriority.ERROR, false, "NMEA", "NMEA messages");

    /**
     * CORE and GENERAL reuse the library's predefined categories instead of constructing new ones.
     */
    public static final LogCategory CORE = LogCategory.DEFAULT;

    public static final LogCategory GENERAL = LogCategory.GENERAL;

    /**
     * Aliases must stay below the constant they copy: static fields initialize top to bottom, so
     * an alias moved above its target either fails to compile or, through a qualified name, reads
     * null.
     */
    public static final LogCategory ELEVATION = DTM;

    public static final LogCategory GNSS = LOCATION;

    public static final LogCategory INIT = INITIALIZE;

    public static final LogCategory MAP_TILES = MAPS_TILES;

    /**
     * ADAPTER through UI each use WARN priority, the flag false and a description of the form
     * "<Name> logs".
     */
    public static final LogCategory ADAPTER = new LogCategory(
            "ADA-", LogPriority.WARN, false, "Adapter", "Adapter logs");

    public static final LogCategory BLE = new LogCategory(
            "BLE-", LogPriority.WARN, false, "BLE", "BLE logs");

    public static final LogCategory BLUETOOTH = new LogCategory(
            "BLU-", LogPriority.WARN, false, "Bluetooth", "Bluetooth logs");

    public static final LogCategory DATA = new LogCategory(
            "DAT-", LogPriority.WARN, false, "Data", "Data logs");

    public static final LogCategory DATABASE = new LogCategory(
            "DBS-", LogPriority.WARN, false, "Database", "Database logs");

    public static final LogCategory DEVICES = new LogCategory(
            "DEV-", LogPriority.WARN, false, "Devices", "Devices logs");

    public static final LogCategory EVENTS = new LogCategory(
            "EVE-", LogPriority.WARN, false, "Events", "Events logs");

    public static final LogCategory EXPORT = new LogCategory(
            "EXP-", LogPriority.WARN, false, "Export", "Export logs");

    public static final LogCategory FORMS = new LogCategory(
            "FOR-", LogPriority.WARN, false, "Forms", "Forms logs");

    public static final LogCategory IMPORT = new LogCategory(
            "IMP-", LogPriority.WARN, false, "Import", "Import logs");

    public static final LogCategory MAPS = new LogCategory(
            "MAP-", LogPriority.WARN, false, "Maps", "Maps logs");

    public static final LogCategory MAP_SWITCH = new LogCategory(
            "MAP-SWI-", LogPriority.WARN, false, "Map switch", "Map switch logs");

    public static final LogCategory PROJECTS = new LogCategory(
            "PRO-", LogPriority.WARN, false, "Projects", "Projects logs");

    public static final LogCategory SENSORS = new LogCategory(
            "SEN-", LogPriority.WARN, false, "Sensors", "Sensors logs");

    /**
     * Prefixes differ even where names are close: DATABASE is DBS-, STORAGE is STG- and STORE is
     * STO-.
     */
    public static final LogCategory STORAGE = new LogCategory(
            "STG-", LogPriority.WARN, false, "Storage", "Storage logs");

    public static final LogCategory STORE = new LogCategory(
            "STO-", LogPriority.WARN, false, "Store", "Store logs");

    public static final LogCategory SYNC = new LogCategory(
            "SYN-", LogPriority.WARN, false, "Sync", "Sync logs");

    public static final LogCategory UI = new LogCategory(
            "UI-", LogPriority.WARN, false, "UI", "UI logs");

    /**
     * MAP is the same instance as MAPS. It is not MAPS_CORE or MAP_TILES.
     */
    public static final LogCategory MAP = MAPS;

    /**
     * These lower-case names reuse existing constants, so billing == BILLING holds.
     */
    public static final LogCategory billing = BILLING;

    public static final LogCategory bluetooth = BLUETOOTH;

    public static final LogCategory location = LOCATION;

    public static final LogCategory device = DEVICES;

    public static final LogCategory adapter = ADAPTER;

    /**
     * Unlike the aliases above, geoData, themes, cache and mapLayer are new WARN instances with
     * the flag false, despite their lower-case names.
     */
    public static final LogCategory geoData = new LogCategory(
            "GDA-", LogPriority.WARN, false, "Geo data", "Geo data logs");

    public static final LogCategory themes = new LogCategory(
            "THE-", LogPriority.WARN, false, "Themes", "Themes logs");

    public static final LogCategory cache = new LogCategory(
            "CAC-", LogPriority.WARN, false, "Cache", "Cache logs");

    public static final LogCategory mapLayer = new LogCategory(
            "MAP-LAY-", LogPriority.WARN, false, "Map layer", "Map layer logs");
}
