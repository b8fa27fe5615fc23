/*
 * Builds an OkHttp request builder for a service URL. Configured query parameters are merged into
 * the URL, then an Authorization header and each configured extra header are added.
 */
package app.maps;

import app.http.CacheControlInterceptor;
import app.http.HttpHelper;
import app.net.HttpUtils;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.Request;

import app.collections2.z_2;

public abstract class ServiceRequestFactory {
    public static Request.Builder newRequest(
            HttpUrl.Builder go, String username, String password,
            HashMap headers, HashMap params) {
        // query parameters replace any existing ones of the same name
        Iterator paramKeys = params.keySet().iterator();
        while(paramKeys.hasNext()) {
            String paramKey = (String)paramKeys.next();
            String paramValue = (String) z_2.e0(paramKey, params);
            go.removeAllQueryParameters(paramKey);
            go.addQueryParameter(paramKey, paramValue);
        }

        CacheControlInterceptor interceptor = HttpHelper.userAgentInterceptor;
        Request.Builder ret = HttpHelper.newRequestBuilderForUrl(go.build());
        String authorization = HttpUtils.basicAuthorization(username, password);
        // No Authorization header is added when HttpUtils.basicAuthorization returns null for the
        // given credentials.
        if (authorization != null) {
            ret.a("Authorization", authorization);
        }
        Iterator headerKeys = headers.keySet().iterator();

        // Extra headers are added after Authorization, in HashMap iteration order, which is
        // unspecified.
        while(headerKeys.hasNext()) {
            String headerKey = (String)headerKeys.next();
            String headerValue = (String) z_2.e0(headerKey, headers);
            ret.a(headerKey, headerValue);
        }

        return ret;
    }
}
