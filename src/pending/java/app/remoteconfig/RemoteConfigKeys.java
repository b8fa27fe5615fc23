/*
 * Declares the remote config parameters the app reads, each with a key and an in-app default, and
 * fills RemoteConfigHolder.defaults with resource-based defaults for further keys that have no
 * constant. All of this runs in the static initializer when the class is first used, so the string
 * resources read through ResourceStrings must be reachable by then.
 */
package app.remoteconfig;

import com.dradenia.gis.t4gis.R;

import java.util.Objects;

import app.common.ResourceStrings;

public abstract class RemoteConfigKeys {

    /**
     * Each constant is final and assigned once in the static block; an exception there leaves the
     * class uninitialized, and later accesses fail as well.
     */
    public static final RemoteConfigParam inAppUpdatesEnabled;
    public static final RemoteConfigParam welcomeGiftsVariant;
    public static final RemoteConfigParam lomapsApiKey;
    public static final RemoteConfigParam mapsOnlineAerialKey;
    public static final RemoteConfigParam mapsOnlineBaseKey;
    public static final RemoteConfigParam uriBannerApp;
    public static final RemoteConfigParam uriHomepage;
    public static final RemoteConfigParam uriMapsOverviewDir;
    public static final RemoteConfigParam uriMapsOverviewUnknown;
    public static final RemoteConfigParam uriManual;
    public static final RemoteConfigParam uriSupportEmail;
    public static final RemoteConfigParam uriTosEula;
    public static final RemoteConfigParam uriTosGdpr;
    public static final RemoteConfigParam uriTranslate;

    static {
        // Defaults keep their Java type: Boolean TRUE here, Integer 0 for welcomeGiftsVariant, and
        // Strings for the rest.
        RemoteConfigParam remoteConfigParam = new RemoteConfigParam("in_app_updates_enabled", Boolean.TRUE);
        inAppUpdatesEnabled = remoteConfigParam;
        RemoteConfigParam remoteConfigParam2 = new RemoteConfigParam("welcome_gifts_variant", 0);
        welcomeGiftsVariant = remoteConfigParam2;
        RemoteConfigParam remoteConfigParam3 = new RemoteConfigParam("key_lomaps_online2", "YOUR_LOMAPS_API_KEY");
        lomapsApiKey = remoteConfigParam3;
        RemoteConfigParam remoteConfigParam4 = new RemoteConfigParam("key_maps_online_aerial_here", "");
        mapsOnlineAerialKey = remoteConfigParam4;
        RemoteConfigParam remoteConfigParam5 = new RemoteConfigParam("key_maps_online_base_here", "");
        mapsOnlineBaseKey = remoteConfigParam5;
        // requireNonNull makes class initialization throw when this resource string resolves to
        // null, instead of building the parameter with a null default.
        RemoteConfigParam remoteConfigParam8 = new RemoteConfigParam("uri_support_email", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_support_email)));
        uriSupportEmail = remoteConfigParam8;
        RemoteConfigParam remoteConfigParam12 = new RemoteConfigParam("uri_banner_app", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_banner_app)));
        uriBannerApp = remoteConfigParam12;
        RemoteConfigParam remoteConfigParam13 = new RemoteConfigParam("uri_maps_overview_dir2", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_maps_overview_dir)));
        uriMapsOverviewDir = remoteConfigParam13;
        RemoteConfigParam remoteConfigParam14 = new RemoteConfigParam("uri_maps_overview_unknown2", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_maps_overview_unknown)));
        uriMapsOverviewUnknown = remoteConfigParam14;
        // Keys without a constant get their default only through this map; unlike the parameters,
        // a null resource string is stored as is, since LinkedHashMap accepts null values.
        String str = ResourceStrings.getString(R.string.default_rc_uri_rate_us_neg);
        RemoteConfigHolder.defaults.put("uri_rate_us_neg", str);
        String str2 = ResourceStrings.getString(R.string.default_rc_uri_rate_us_pos);
        RemoteConfigHolder.defaults.put("uri_rate_us_pos", str2);
        String str3 = ResourceStrings.getString(R.string.default_rc_uri_news);
        RemoteConfigHolder.defaults.put("uri_news", str3);
        String str4 = ResourceStrings.getString(R.string.default_rc_uri_weather_dir);
        RemoteConfigHolder.defaults.put("uri_weather_dir2", str4);
        String str5 = ResourceStrings.getString(R.string.default_rc_uri_facebook);
        RemoteConfigHolder.defaults.put("uri_facebook", str5);
        // Parameters and map-only keys are interleaved here; only the puts affect the map, and its
        // iteration order follows their statement order.
        RemoteConfigParam remoteConfigParam6 = new RemoteConfigParam("uri_homepage", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_homepage)));
        uriHomepage = remoteConfigParam6;
        String str6 = ResourceStrings.getString(R.string.default_rc_uri_instagram);
        RemoteConfigHolder.defaults.put("uri_instagram", str6);
        String str7 = ResourceStrings.getString(R.string.default_rc_uri_linkedin);
        RemoteConfigHolder.defaults.put("uri_linkedin", str7);
        RemoteConfigParam remoteConfigParam7 = new RemoteConfigParam("uri_manual", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_manual)));
        uriManual = remoteConfigParam7;
        String str8 = ResourceStrings.getString(R.string.default_rc_uri_support_web);
        RemoteConfigHolder.defaults.put("uri_support_web", str8);
        RemoteConfigParam remoteConfigParam9 = new RemoteConfigParam("uri_tos_eula", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_tos_eula)));
        uriTosEula = remoteConfigParam9;
        RemoteConfigParam remoteConfigParam10 = new RemoteConfigParam("uri_tos_gdpr", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_tos_gdpr)));
        uriTosGdpr = remoteConfigParam10;
        RemoteConfigParam remoteConfigParam11 = new RemoteConfigParam("uri_translate", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_uri_translate)));
        uriTranslate = remoteConfigParam11;
        String str9 = ResourceStrings.getString(R.string.default_rc_uri_twitter);
        // All ten map-only keys are distinct, so each put adds one new entry rather than replacing
        // an earlier one.
        RemoteConfigHolder.defaults.put("uri_twitter", str9);
        String str10 = ResourceStrings.getString(R.string.default_rc_uri_youtube);
        RemoteConfigHolder.defaults.put("uri_youtube", str10);
    }
}
