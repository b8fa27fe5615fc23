/*
 * Applies one of four OkHttp interceptor behaviours, fixed by the mode given to the constructor:
 * relaxing cache freshness while offline, setting a default User-Agent and stripping a header for
 * one host, turning chain exceptions into HttpHelper error responses, or forcing cache-only
 * answers. Any throwable escaping a branch is rethrown unchanged by sneakyThrow, so checked
 * IOExceptions leave intercept despite its empty throws clause.
 */
package app.http;

import app.net.HttpUtils;
import app.network2.ConnectivityMonitor;
import app.util5.AppHelper;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;


import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import kotlin.Lazy;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

/**
 * Interceptor whose behaviour is selected by the mode: 0 offline cache control,
 * 1 user agent and header handling, 2 error handling, other values forced cache.
 */
public final class CacheControlInterceptor implements Interceptor {

    /**
     * Values 0, 1 and 2 each select their own branch, and every other value falls through to the
     * forced-cache branch.
     */
    public final int mode;

    public CacheControlInterceptor(int mode) {
        this.mode = mode;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            switch (mode) {
                case 0:
                    {
                        // zpracování požadavku, bez připojení povol starší odpověď z cache
                        Request request = chain.request();
                        if (!ConnectivityMonitor.isOnline()) {
                            CacheControl.Builder builder = new CacheControl.Builder();
                            // maxStale lets the cache serve a stored response up to 730 days past
                            // its freshness limit instead of failing for lack of network.
                            builder.maxStale(730, TimeUnit.DAYS);
                            CacheControl control = builder.build();
                            Request.Builder requestBuilder = request.newBuilder();
                            requestBuilder.cacheControl(control);
                            request = requestBuilder.build();
                        }
                        return chain.proceed(request);
                    }
                case 1:
                    {
                        // zpracuj hlavičky
                        Request request = chain.request();
                        String userAgent = request.header("User-Agent");
                        if (userAgent == null) {
                            userAgent = "";
                        }
                        // The default agent replaces the header only when it is missing, blank or
                        // starts with okhttp, compared case-sensitively; a caller's own agent is
                        // kept, and nothing changes when AppHelper.hasContent rejects the default.
                        if (StringsKt.isBlank(userAgent) || StringsKt.startsWith(userAgent, "okhttp", false)) {
                            String defaultUserAgent = HttpUtils.INSTANCE.getUserAgent();
                            if (AppHelper.hasContent(defaultUserAgent)) {
                                Request.Builder builder = request.newBuilder();
                                builder.header("User-Agent", defaultUserAgent);
                                request = builder.build();
                            }
                        }

                        // zbaví se hlavičky, kterou nepřijímá api.dataforsyningen.dk
                        if ("api.dataforsyningen.dk".equals(request.url().host())) {
                            Request.Builder builder = request.newBuilder();
                            builder.removeHeader("Accept-encoding");
                            request = builder.build();
                        }

                        // provedení samotného volání
                        return chain.proceed(request);
                    }
                case 2:
                    {
                        // odchycení všech chyb při provedení requestu
                        Response response;
                        try {
                            response = chain.proceed(chain.request());
                        } catch (Exception e) {
                            LogCategory category = LogCategory.NETWORK;
                            if (category.minPriority.value <= 5) {
                                ILogger logger = Logger.logger;
                                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "interceptorResponse", e);
                            }
                            CacheControlInterceptor sharedInterceptor = HttpHelper.userAgentInterceptor;
                            response = HttpHelper.errorResponse(e, chain.request());
                        }
                        return response;
                    }
                default:
                    {
                        // vynucení odpovědi z cache
                        CacheControl.Builder builder = new CacheControl.Builder();
                        // onlyIfCached makes OkHttp answer from the cache without using the
                        // network; on a cache miss it returns a 504 response rather than throwing.
                        builder.onlyIfCached();
                        builder.maxStale(365, TimeUnit.DAYS);
                        CacheControl forceCacheControl = builder.build();
                        Request.Builder requestBuilder = chain.request().newBuilder();
                        requestBuilder.cacheControl(forceCacheControl);
                        Request forceCacheRequest = requestBuilder.build();
                        // A 504 from a cache miss is a normal response and passes through; only
                        // thrown exceptions become the IOException, with the original kept as
                        // cause.
                        try {
                            return chain.proceed(forceCacheRequest);
                        } catch (Exception e) {
                            // pokud se požadavek nepodařilo načíst, pošlu chybu že cache není k dispozici
                            throw new IOException("No offline cache available", e);
                        }
                    }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it converts nothing: the thrown object keeps its
        // real type and the declared return value is never produced.
        throw (T) thrown;
    }
}
