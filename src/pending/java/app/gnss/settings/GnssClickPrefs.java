/*
 * Holds five shared click-preference entries for the GNSS settings screens: the device manager,
 * the NTRIP manager, the tolerances manager, mock location and the NMEA logger. Each entry is
 * built once, when the class loads, from a title string resource, a description string resource, a
 * preference key, Unit.INSTANCE and null, so every caller works with these same instances.
 */
package app.gnss.settings;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.settings.PrefsGisT4G$PREF_CLICK_GNSS_DEVICE_MANAGER$1;
import com.dradenia.locus.gis.settings.NmeaLoggerClickPref;
import com.dradenia.locus.gis.settings.PrefsGisT4G$PREF_CLICK_NTRIP_MANAGER$1;
import com.dradenia.locus.gis.settings.PrefsGisT4G$PREF_CLICK_TOLERANCES_MANAGER$1;
import com.dradenia.locus.gis.settings.MockLocationClickPref;

import kotlin.Unit;

public abstract class GnssClickPrefs {

    public static final PrefsGisT4G$PREF_CLICK_GNSS_DEVICE_MANAGER$1 deviceManagerPref = new PrefsGisT4G$PREF_CLICK_GNSS_DEVICE_MANAGER$1(R.string.sen_sensors_manager, R.string.sen_sensors_manager_desc, "PREF_CLICK_DEVICE_MANAGER", Unit.INSTANCE, null);

    public static final PrefsGisT4G$PREF_CLICK_NTRIP_MANAGER$1 ntripManagerPref = new PrefsGisT4G$PREF_CLICK_NTRIP_MANAGER$1(R.string.ntr_manager, R.string.ntr_manager_desc, "PREF_CLICK_NTRIP_MANAGER", Unit.INSTANCE, null);

    public static final PrefsGisT4G$PREF_CLICK_TOLERANCES_MANAGER$1 tolerancesManagerPref = new PrefsGisT4G$PREF_CLICK_TOLERANCES_MANAGER$1(R.string.tolerances_manager, R.string.tolerances_manager_desc, "PREF_CLICK_TOLERANCES_MANAGER", Unit.INSTANCE, null);

    /**
     * Unlike the other four keys, this one lacks the PREF_CLICK_ prefix, so code that looks the
     * entry up by key must use PREF_MOCK_LOCATION exactly as written.
     */
    public static final MockLocationClickPref mockLocationPref = new MockLocationClickPref(R.string.mlc_mock_location, R.string.mlc_mock_location_desc, "PREF_MOCK_LOCATION", Unit.INSTANCE, null);

    public static final NmeaLoggerClickPref nmeaLoggerPref = new NmeaLoggerClickPref(R.string.nmea_logger, R.string.nmea_logger_desc, "PREF_CLICK_NMEA_LOGGER", Unit.INSTANCE, null);
}
