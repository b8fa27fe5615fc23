/*
 * An OkHttp interceptor that sends each request on unchanged, then rebuilds the returned response
 * through its builder so that one header is removed before callers see it.
 */
package app.cache3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class XKeyInterceptor implements Interceptor {

    // strips the "xkey" header from every response
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response.Builder builder = chain.proceed(chain.request()).newBuilder();
        builder.removeHeader("xkey");
        return builder.build();
    }
}
