/*
 * Turns a URI into a map of campaign attribution fields. A URI with a utm_campaign query parameter
 * yields the full set of UTM values; any other URI with an authority yields a referral entry
 * naming that authority.
 */
package analytics;

import android.net.Uri;

import java.util.HashMap;

public abstract class UtmParser {
    public static HashMap parse(Uri uri) {
        return parseUtmParams(uri);
    }

    public static HashMap parseUtmParams(Uri uri) {
        HashMap<String, String> utmParams = new HashMap<String, String>();
        // Null or opaque URIs give an empty map, since Android only reads query parameters from
        // hierarchical URIs.
        if (uri != null && uri.isHierarchical()) {
            if (uri.getQueryParameter("utm_campaign") != null) {
                String value = uri.getQueryParameter("utm_campaign");
                utmParams.put("utm_campaign", value == null ? "" : value);
                // A missing medium or source is stored as an empty string, so all three keys are
                // present in this branch.
                value = uri.getQueryParameter("utm_medium");
                utmParams.put("utm_medium", value == null ? "" : value);
                value = uri.getQueryParameter("utm_source");
                utmParams.put("utm_source", value == null ? "" : value);
            } else if (uri.getAuthority() != null) {
                utmParams.put("utm_medium", "referral");
                String authority = uri.getAuthority();
                utmParams.put("utm_source", authority);
            }
        }
        return utmParams;
    }
}
