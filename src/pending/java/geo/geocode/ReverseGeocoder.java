package geo.geocode;

import android.text.SpannableStringBuilder;

import app.ui.Utils;

import app.http.HttpHelper;
import app.http.ResponseUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONException;

import app.formatting.ErrorFormatter;

import locus.ui.helpers.TrackUiHelpers;

/**
 * Used to provide reverse geocoding functionality over HTTP.
 *
 */
public abstract class ReverseGeocoder extends TrackUiHelpers {

    /**
     * Builds the URL, runs the request and hands a non-empty body to parseResponse. Nothing is
     * thrown: failures are only logged, and target may keep entries added before a parse error.
     */
    @Override
    public final void geocodeLocation(double latitude, double longitude, ArrayList target) {
        HttpUrl url = buildUrl(latitude, longitude);
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // A null URL means no request can be built, and the call returns without logging.
        if (url == null) {
            return;
        }

        // execute request
        Response response = Utils.executeRequest(HttpHelper.newRequestBuilderForUrl(url), null, null);

        // handle response
        if (response.isSuccessful()) {
            // parse data
            byte[] data = ResponseUtils.getBodyAsBytes(response);
            // A missing or empty body adds nothing and logs nothing.
            if (data != null && data.length != 0) {
                try {
                    parseResponse(new String(data, e80.a_2.a), target);
                } catch (Exception ex) {
                    // 6 is the error priority
                    if (LogCategory.DEFAULT.minPriority.value <= 6) {
                        (Logger.logger != null ? Logger.logger : defaultLogger).logError(Logger.buildTag(LogCategory.DEFAULT, null),
                                "parseAddress(" + data.length + " bytes, " + target + ")", ex);
                    }
                }
            }
        } else {
            // 5 is the warning priority
            if (LogCategory.DEFAULT.minPriority.value <= 5) {
                ILogger logger = Logger.logger != null ? Logger.logger : defaultLogger;
                String buildTag = Logger.buildTag(LogCategory.DEFAULT, null);
                String k = url.k();
                SpannableStringBuilder format = ErrorFormatter.format(ResponseUtils.buildErrorInfo(null, response));
                logger.logWarning(buildTag, "getLocation(" + k + ", " + target + "), " +
                        "problem with request: " + format, null);
            }
        }
    }

    /**
     * Build final URL for reverse geocoding request for given coordinates.
     *
     * @param lat Latitude (degrees)
     * @param lng Longitude (degrees)
     * @return built request
     */
    public abstract HttpUrl buildUrl(double lat, double lng);

    /**
     * Parse server response.
     *
     * @param response server response
     * @param target   object where parsed data should be added
     */
    public abstract void parseResponse(String response, ArrayList target) throws JSONException;
}
