/*
 * Requests a token for this device from a token service, putting the Android ID into the URL, and
 * returns the token URL-encoded as UTF-8. Without an Android ID it logs a warning and returns an
 * empty string, and a non-success reply also yields an empty string. The response is closed on
 * both the normal and the failing path, and any thrown error is rethrown unchecked through
 * rethrow.
 */
package app.map.preset;

import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.Response;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.crypto.UserCipher;
import app.dispatch7.MapActionFunction;
import app.http.HttpHelper;
import app.http.ResponseUtils;
import app.io.StreamCloser;
import app.misc.RefreshableToken;
import app.strings.MessageBuilder;

public final class TimepressTokenProvider extends RefreshableToken {

    public TimepressTokenProvider(long expiration) {
        super(expiration);
    }

    @Override
    public final String fetchToken() {
        try {
            String androidId = UserCipher.getAndroidId();
            Response r = null;
            if ((androidId != null) && (androidId.length() != 0)) {
                String url = MessageBuilder.join("https://token-service.example/generate_token/", androidId, "/0");

                String encoded = null;
                try {
                    Request.Builder builder = HttpHelper.newRequestBuilder(url);
                    r = HttpHelper.executeOrDefault(builder.build(), new MapActionFunction(1), 4);
                    if (r.isSuccessful()) {
                        encoded = URLEncoder.encode(ResponseUtils.bodyAsString2(r), "UTF-8");
                    }
                } catch (Throwable e) {
                    // r stays null if the request itself throws, so only a response that was
                    // actually obtained is closed before the error is rethrown.
                    if (r != null) {
                        StreamCloser.closeQuietly(r);
                    }
                    throw e;
                }
                // The response is closed only after the body has been read into encoded. An
                // unsuccessful reply leaves encoded null, which gives the empty string.
                StreamCloser.closeQuietly(r);
                if (encoded != null) {
                    return encoded;
                } else {
                    return "";
                }
            } else {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logWarning(Logger.buildTag(category, null), "refreshTokenImpl(), unable to obtain Android ID value", null);
                }
                return "";
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes unchanged and needs no throws
        // clause here or in fetchToken.
        throw (T) thrown;
    }

}
