/*
 * Fetches a plain-text token with a single GET and URL-encodes it as UTF-8 so it can be appended
 * to tile URL query strings. A non-success status yields an empty string, and any thrown error is
 * rethrown unchecked.
 */
package app.map.preset;

import java.net.URLEncoder;

import okhttp3.Response;

import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.misc.RefreshableToken;

public final class KortforsyningenTokenProvider extends RefreshableToken {

    public KortforsyningenTokenProvider(long expiration) {
        super(expiration);
    }

    @Override
    public final String fetchToken() {
        try {
            Response response = HttpHelper.fetch("https://services.kortforsyningen.dk/service?request=gettoken&login=map-client&password=YOUR_PASSWORD");
            if (response.isSuccessful()) {
                String encoded = URLEncoder.encode(ResponseUtils.bodyAsString2(response), "UTF-8");
                return encoded;
            } else {
                return "";
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }

}
