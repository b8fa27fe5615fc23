package app.http;

import app.premium.Restrictions;
import app.log.ResultInfo;
import app.net.HttpUtils;
import app.text.StringFormatter;
import app.ui.ObjectFactory;
import app.util.android.GenericCallbackHandler;


import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlin.jvm.functions.Function1;

import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.RealCall;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Handy class that helps to make web API requests, include request building,
 * responses handling and error handling.
 */
public final class HttpHelper {

    /**
     * Shared interceptors and lazily created HTTP clients.
     */
    public static final CacheControlInterceptor userAgentInterceptor;
    public static final HttpLoggingInterceptor loggingInterceptor;
    public static final CacheControlInterceptor errorInterceptor;
    public static final Lazy<okhttp3.Interceptor> lazyFirst;
    public static final Lazy lazySecond;
    public static final Lazy lazyThird;
    public static final Lazy httpClient;

    static {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        userAgentInterceptor = new CacheControlInterceptor(1);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new GenericCallbackHandler(4));
        // Headers are logged only when HTTP logging or developer mode is enabled. Otherwise the
        // level is NONE and nothing is logged.
        interceptor.setLevel(!Restrictions.getFeatureExport().isEnabled() && !Restrictions.getFeatureMaps().isEnabled() ? HttpLoggingInterceptor.Level.NONE : level);
        loggingInterceptor = interceptor;
        errorInterceptor = new CacheControlInterceptor(2);
        ObjectFactory firstFactory = new ObjectFactory(13);
        lazyFirst = LazyKt.lazy(firstFactory);
        ObjectFactory secondFactory = new ObjectFactory(14);
        lazySecond = LazyKt.lazy(secondFactory);
        ObjectFactory thirdFactory = new ObjectFactory(15);
        lazyThird = LazyKt.lazy(thirdFactory);
        ObjectFactory clientFactory = new ObjectFactory(16);
        // The clients are created lazily on the first getValue call. Calls to execute without a
        // client config all share this one instance.
        httpClient = LazyKt.lazy(clientFactory);
    }

    /**
     * Create appropriate request builder from URL.
     */
    public static Request.Builder newRequestBuilder(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        return builder;
    }

    /**
     * Request builder for the URL (see {@link #newRequestBuilder(String)}).
     */
    public static Request.Builder createRequestBuilder(String url) {
        return newRequestBuilder(url);
    }

    /**
     * Request builder for the URL (see {@link #newRequestBuilder(String)}).
     */
    public static Request.Builder requestBuilder(String url) {
        return newRequestBuilder(url);
    }

    /**
     * Create appropriate request builder from URL.
     */
    public static Request.Builder newRequestBuilderForUrl(HttpUrl url) {
        Request.Builder builder = new Request.Builder();
        // The URL is assigned directly with no string parsing, so the HttpUrl passed in is used
        // exactly as given.
        builder.url(url);
        return builder;
    }

    /**
     * Checks that the URL is a well-formed http or https URL and returns it parsed; any other
     * text throws IllegalArgumentException.
     */
    public static HttpUrl checkUrl(String url) {
        return HttpUrl.get(url);
    }

    /**
     * Build error response that will be returned on cases when something went
     * wrong.
     */
    public static Response errorResponse(Exception e, Request request) {
        // get error result
        ResultInfo ri = HttpUtils.resultFromException(e);
        int code = ri.code;
        String message = ri.message.toString();
        // The status code and message come from the exception mapping, not from a server. The
        // protocol is always reported as HTTP/1.1.
        Response.Builder builder = new Response.Builder();
        builder.code(code);
        builder.protocol(Protocol.HTTP_1_1);
        builder.message(message);
        builder.request(request);
        // The body is always empty HTML text, so its length here is 0.
        builder.body(ResponseBody.Companion.create("", MediaType.Companion.get("text/html; charset=utf-8")));
        return builder.build();
    }

    /**
     * Execute request to fetch content based on passed URL string.
     *
     * @param url URL to file as string
     * @return constructed response
     */
    public static Response fetch(String url) {
        // Passes no client or call config, so the shared default client is used.
        return execute(newRequestBuilder(url).build(), null, null);
    }

    /**
     * Execute defined request and return response.
     *
     * @param request request to execute
     * @param clientConfig optional configuration of the client builder; if not set,
     *                     default http client is used
     * @param callConfig optional configuration of the created call
     */
    public static Response execute(Request request, Function1 clientConfig, Function1 callConfig) {
        // Any failure, including one thrown by the config callbacks, is logged and mapped to an
        // error response. Callers always get a Response and must check its code.
        try {
            OkHttpClient client;
            if (clientConfig != null) {
                // With a config, a new client is derived from the shared one. newBuilder keeps the
                // shared connection pool and dispatcher, so per-call settings do not open new
                // connections.
                OkHttpClient.Builder builder = ((OkHttpClient) httpClient.getValue()).newBuilder();
                clientConfig.invoke(builder);
                client = builder.build();
            } else {
                client = (OkHttpClient) httpClient.getValue();
            }
            RealCall call = new RealCall(client, request, false);
            if (callConfig != null) {
                // The call config runs before execute, so it can adjust the call, for example its
                // timeout, before the request is sent.
                callConfig.invoke(call);
            }

            // execute query
            return call.execute();
        } catch (Exception e) {
            LogCategory category = LogCategory.NETWORK;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "execute(" + request + ", " + clientConfig + ")", e);
            }

            // build error response
            return errorResponse(e, request);
        }
    }

    /**
     * Execute request without call configuration; bit 2 of the mask drops the client configuration.
     */
    public static Response executeOrDefault(Request request, Function1 clientConfig, int mask) {
        // Bit 2 drops the client config. For example, masks 2 and 3 use the shared client, while
        // masks 0 and 1 keep the given config. The call config is always null.
        return execute(request, (mask & 2) != 0 ? null : clientConfig, null);
    }

    /** Same as {@link #execute(Request, Function1, Function1)}. */
    public static Response execute2(Request request, Function1 clientConfig, Function1 callConfig) {
        return execute(request, clientConfig, callConfig);
    }
}
