/*
 * Obtains an access token from a token service over HTTP. fetchToken overrides the fetch step of
 * RefreshableToken, and refreshNow calls the inherited refreshToken with true. fetchToken builds a
 * GET URL that carries credentials, an expiration of 60, a JSON response format and a Referer
 * taken from the app name. It then reads the token field from the parsed JSON reply. Any outcome
 * short of an exception that yields no token returns an empty string.
 */
package app.map.preset;

import java.util.AbstractMap;

import okhttp3.HttpUrl;
import okhttp3.Response;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.common.ResourceStrings;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.json4.JsonParsing;
import app.misc.RefreshableToken;
import app.ui.Utils;

public final class ArcGisTokenProvider extends RefreshableToken {

    public ArcGisTokenProvider(long expiration) {
        super(expiration);
    }

    /** Refreshes the token synchronously, in the calling thread. */
    public final void refreshNow() {
        refreshToken(true);
    }

    @Override
    public final String fetchToken() {
        HttpUrl.Builder url = HttpUrl.Companion.get("https://mapserver.neotreks.com/arcgis/tokens").newBuilder();

        // credentials
        url.addQueryParameter("username", "map-client");
        url.addQueryParameter("password", "YOUR_PASSWORD");

        // expiration
        url.addQueryParameter("expiration", "60");

        // response format
        url.addQueryParameter("f", "json");

        // referer
        String referer;
        try {
            // The resource lookup can throw. The fallback keeps the request going with a fixed
            // referer, and logs at error level only when the default category's minimum priority
            // is at most 6.
            referer = ResourceStrings.getString(R.string._app_name);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "appName", e);
            }
            referer = "App";
        }
        url.addQueryParameter("Referer", referer);

        // execute request
        Response r = Utils.executeRequest(HttpHelper.newRequestBuilderForUrl(url.build()), null, null);
        // Returns empty on a non-success status, a null parse result or a reply without the token
        // key. A token key that is present but holds null becomes the text "null" through
        // String.valueOf.
        if (r.isSuccessful()) {
            AbstractMap map = JsonParsing.parseObject(-8193, ResponseUtils.bodyAsString2(r));
            if ((map != null) && map.containsKey("token")) {
                return String.valueOf(map.get("token"));
            }
        }
        return "";
    }

}
