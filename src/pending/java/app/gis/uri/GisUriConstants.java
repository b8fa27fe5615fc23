package app.gis.uri;

import com.dradenia.gis.t4gis.R;

import java.util.Objects;

import app.common.ResourceStrings;

import app.remoteconfig.RemoteConfigParam;

public abstract class GisUriConstants {
    /**
     * The fallback is the bundled default string; requireNonNull throws during class
     * initialization if it is null.
     */
    public static final RemoteConfigParam gisUriSamples = new RemoteConfigParam("gis_uri_samples", Objects.requireNonNull(ResourceStrings.getString(R.string.default_rc_gis_uri_samples)));

    /** Base address of the sample projects' archives: the remote config value, else the bundled default. */
    public static String samplesBaseUrl() {
        return gisUriSamples.getString();
    }
}
