/*
 * Reads OkHttp response bodies, turns responses into ResultInfo objects with a user-facing
 * message, builds JSON POST bodies and looks up query parameters. The body readers never throw:
 * any failure is logged as a network error and null is returned, so callers must check for null.
 * The message lookup prefers the status message sent with the response and maps the status code to
 * a localized text only when that message is blank, ending at a generic internet-problem string.
 */
package app.http;


import net.minidev.json.JSONObject;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.errors.ErrorCodes;
import app.lambda.ErrorMessageSupplier;
import app.log.MessageStyle;
import app.log.ResultInfo;
import app.ui.EventCallback;
import app.ui.handlers.AuthErrorHandler;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.text.Regex;

import java.io.InputStream;
import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import net.minidev.json.JSONStyle;
import kotlin.text.StringsKt;

/**
 * Holds only static helpers and keeps no instance state.
 */
public abstract class ResponseUtils {

    // response získání body jako ByteArray
    public static final byte[] getBodyAsBytes(Response response) {
        try {
            // bytes() reads the whole body into memory and closes it, so the same response cannot
            // be read again; a null body raises an exception here that ends in the catch.
            return response.body().bytes();
        } catch (Exception e) {
            LogCategory category = LogCategory.NETWORK;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "getBodyAsBytes()", e);
            }
            return null;
        }
    }

    // response získání body jako InputStream
    public static final InputStream bodyAsStream(Response response) {
        try {
            // The stream reads directly from the response source without loading it all; the
            // caller owns it and must close it, which also closes the response body.
            return response.body().source().inputStream();
        } catch (Exception e) {
            LogCategory category = LogCategory.NETWORK;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "bodyAsStream()", e);
            }
            return null;
        }
    }

    // response získání body jako String
    public static final String getBodyAsString(Response response) {
        try {
            // string() decodes with the charset from the Content-Type, UTF-8 by default, and
            // consumes the body just as bytes() does.
            return response.body().string();
        } catch (Exception e) {
            LogCategory category = LogCategory.NETWORK;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "bodyAsString()", e);
            }
            return null;
        }
    }

    /** Same as getBodyAsBytes: the whole body, or null when it cannot be read. */
    public static final byte[] bodyAsBytes(Response response) {
        // Consumes the body, so it cannot be combined with another read of the same response.
        return getBodyAsBytes(response);
    }

    /** Same as getBodyAsString: the whole body as text, or null when it cannot be read. */
    public static final String bodyAsString2(Response response) {
        return getBodyAsString(response);
    }

    /**
     * Build error response result info.
     *
     * @param prefix optional prefix to result info
     */
    public static final ResultInfo buildErrorInfo(String prefix, Response response) {
        // A 2xx response gets the congrats title, success icon and simple style, and any other
        // code only the error icon; both use the response code and the prefix as tag, or the
        // caller tag when the prefix is null.
        boolean successful = response.isSuccessful();
        int code = response.code();
        if (successful) {
            ResultInfo info = new ResultInfo(code, prefix == null ? com.dradenia.android.library.logger.Logger.callerTag() : prefix);
            info.style = MessageStyle.SIMPLE;
            String title = ResourceStrings.getString(R.string.congrats);
            info.title = title;
            info.icon = R.drawable.ill_success;
            info.message = getErrorMessage(response);
            return info;
        }
        ResultInfo info = new ResultInfo(code, prefix == null ? com.dradenia.android.library.logger.Logger.callerTag() : prefix);
        info.icon = R.drawable.ill_error;
        info.message = getErrorMessage(response);
        return info;
    }

    public static final String getErrorMessage(Response response) {
        String message = response.message();
        // A non-blank status message wins over every code mapping below, including the message
        // that HttpHelper.errorResponse puts into its synthetic responses.
        if (!StringsKt.isBlank(message)) {
            return message;
        }
        AppContext.getApp();
        int code = response.code();
        ResultInfo info;
        // Codes 11120, 11121, 11305, 11361 and 11400 are tested one by one, then 11320 to 11324 by
        // the switch; each builds a ResultInfo around a localized string or a message supplier,
        // with the caller tag.
        if (code != 11120) {
            if (code != 11121) {
                if (code != 11305) {
                    if (code != 11361) {
                        if (code != 11400) {
                            switch (code) {
                                // query unsuccessful
                                case 11320:
                                    {
                                        String text = ResourceStrings.getString(R.string.action_can_not_be_done_now_try_again_later);
                                        String tag = com.dradenia.android.library.logger.Logger.callerTag();
                                        AuthErrorHandler handler = new AuthErrorHandler(2, null, text);
                                        info = new ResultInfo(11320, handler, tag);
                                        break;
                                    }
                                // auth unsuccessful
                                case 11321:
                                    {
                                        String text = ResourceStrings.getString(R.string.auth_unsuccessful_desc);
                                        String tag = com.dradenia.android.library.logger.Logger.callerTag();
                                        EventCallback callback = new EventCallback(text, 5);
                                        info = new ResultInfo(11321, callback, tag);
                                        break;
                                    }
                                // auth problem
                                case 11322:
                                    {
                                        String tag = com.dradenia.android.library.logger.Logger.callerTag();
                                        // Codes 11322 to 11324 carry an ErrorMessageSupplier
                                        // instead of a fixed string, so their text comes from the
                                        // supplier rather than from a resource read here.
                                        ErrorMessageSupplier supplier = new ErrorMessageSupplier(24);
                                        info = new ResultInfo(11322, supplier, tag);
                                        break;
                                    }
                                case 11323:
                                    {
                                        String tag = com.dradenia.android.library.logger.Logger.callerTag();
                                        ErrorMessageSupplier supplier = new ErrorMessageSupplier(21);
                                        info = new ResultInfo(11323, supplier, tag);
                                        break;
                                    }
                                case 11324:
                                    {
                                        String tag = com.dradenia.android.library.logger.Logger.callerTag();
                                        ErrorMessageSupplier supplier = new ErrorMessageSupplier(23);
                                        info = new ResultInfo(11324, supplier, tag);
                                        break;
                                    }
                                default:
                                    // Codes outside the explicit list, including ordinary HTTP
                                    // codes such as 404, go to ErrorCodes.toResultInfo; the null
                                    // check below covers a null result.
                                    info = ErrorCodes.toResultInfo(code);
                                    break;
                            }
                        } else {
                            // uživatel je již smazán
                            String text = ResourceStrings.getString(R.string.problem_user_account_deleted);
                            String tag = com.dradenia.android.library.logger.Logger.callerTag();
                            AuthErrorHandler handler = new AuthErrorHandler(1, null, text);
                            info = new ResultInfo(11400, handler, tag);
                        }
                    } else {
                        // neplatná verze google IAB
                        String text = ResourceStrings.getString(R.string.problem_iab_gp_incorrect_version);
                        String tag = com.dradenia.android.library.logger.Logger.callerTag();
                        EventCallback callback = new EventCallback(text, 8);
                        info = new ResultInfo(11361, callback, tag);
                    }
                } else {
                    // problém s přihlášení
                    String text = ResourceStrings.getString(R.string.auth_problem_account_re_login);
                    String tag = com.dradenia.android.library.logger.Logger.callerTag();
                    AuthErrorHandler handler = new AuthErrorHandler(0, null, text);
                    info = new ResultInfo(11305, handler, tag);
                }
            } else {
                // problém s verzí aplikace
                String text = ResourceStrings.getString(R.string.app_version_require_update);
                String tag = com.dradenia.android.library.logger.Logger.callerTag();
                EventCallback callback = new EventCallback(text, 6);
                info = new ResultInfo(11121, callback, tag);
            }
        } else {
            String text = ResourceStrings.getString(R.string.server_maintenance);
            String tag = com.dradenia.android.library.logger.Logger.callerTag();
            EventCallback callback = new EventCallback(text, 7);
            info = new ResultInfo(11120, callback, tag);
        }
        // Only the message text of the chosen ResultInfo is used; a null info or null message
        // falls back to the problem_internet_unknown string.
        if (info != null) {
            CharSequence infoMessage = info.message;
            if (infoMessage != null) {
                String text = infoMessage.toString();
                if (text != null) {
                    return text;
                }
            }
        }
        String text = ResourceStrings.getString(R.string.problem_internet_unknown);
        return text;
    }

    public static void setJsonBody(Request.Builder builder, JSONObject body) {
        // The body is serialized to a JSON string with JSONStyle.NO_COMPRESS before it is wrapped as a request
        // body.
        String json = JSONObject.toJSONString(body, JSONStyle.NO_COMPRESS);
        MediaType type = null;
        try {
            type = MediaType.Companion.get("application/json");
        } catch (IllegalArgumentException e) {
            // invalid media type, body is sent without it
        }
        // The method becomes POST whatever the builder had before; with no charset in the media
        // type, OkHttp encodes the string as UTF-8 and adds charset=utf-8 to the content type.
        builder.method("POST", RequestBody.Companion.create(json, type));
    }

    public static final String getQueryValue(HttpUrl url, String key) {
        // Names are compared one at a time, and the first matching name is used.
        Iterator iterator = ((Iterable) url.queryParameterNames()).iterator();
        Object name;
        // The loop stops at the first name equal to key, or leaves name null once the names run
        // out, so an absent key returns null.
        do {
            if (!iterator.hasNext()) {
                name = null;
                break;
            }
            name = iterator.next();
        } while (!java.util.Objects.equals((String) name, key));
        String keyToFind = (String) name;
        if (keyToFind != null) {
            // queryParameter returns the first value for that name; a parameter without a value,
            // as in ?a, also yields null.
            return url.queryParameter(keyToFind);
        }
        return null;
    }
}
