/*
 * Writes an OAuthToken as one JSON object whose field names match those OAuthTokenParser reads.
 */
package app.dropbox.auth;

import json.d_2;

public final class OAuthTokenWriter extends d_2 {
    public void a(Object obj, tw.d_2 jsonGenerator) {
        OAuthToken oAuthToken = (OAuthToken) obj;
        jsonGenerator.n0();
        // access_token is written unconditionally; each of the other four fields is written only
        // when non-null, so absent values are left out rather than written as null.
        jsonGenerator.p0("access_token", oAuthToken.accessToken);
        Long l = oAuthToken.expiresAt;
        if (l != null) {
            long longValue = l.longValue();
            // expires_at is written as a field name followed by a long value.
            jsonGenerator.I("expires_at");
            jsonGenerator.h0(longValue);
        }
        String str = oAuthToken.refreshToken;
        if (str != null) {
            jsonGenerator.p0("refresh_token", str);
        }
        String str2 = oAuthToken.appKey;
        if (str2 != null) {
            jsonGenerator.p0("app_key", str2);
        }
        String str3 = oAuthToken.appSecret;
        if (str3 != null) {
            jsonGenerator.p0("app_secret", str3);
        }
        jsonGenerator.C();
    }
}
