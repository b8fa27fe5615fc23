/*
 * Builds an OAuthToken from a JSON object by reading access_token, expires_at, refresh_token,
 * app_key and app_secret by name and passing any other field to c_2.g. Only access_token is
 * required here. The other fields stay null when absent, and the OAuthToken constructor then
 * applies its own refresh-token checks.
 */
package app.dropbox.auth;

import json.a_2;
import json.c_2;

import app.json3.e_2;
import app.json3.h_2;
import app.json3.j_2;

public final class OAuthTokenParser extends c_2 {
    @Override
    public final Object d(h_2 parser) throws a_2 {
        e_2 start = c_2.b(parser);
        String accessToken = null;
        Long l = null;
        String refreshToken = null;
        String appKey = null;
        String appSecret = null;
        while (((uw.b_2) parser).b == j_2.FIELD_NAME) {
            String field = parser.i();
            parser.g0();
            try {
                boolean isAccessToken = field.equals("access_token");
                c_2 reader = c_2.c;
                if (isAccessToken) {
                    accessToken = (String) reader.e(accessToken, field, parser);
                } else if (field.equals("expires_at")) {
                    // expires_at is the only field read through c_2.a rather than c_2.c, and it is
                    // cast to Long.
                    l = (Long) c_2.a.e(l, field, parser);
                } else if (field.equals("refresh_token")) {
                    refreshToken = (String) reader.e(refreshToken, field, parser);
                } else if (field.equals("app_key")) {
                    appKey = (String) reader.e(appKey, field, parser);
                } else if (field.equals("app_secret")) {
                    appSecret = (String) reader.e(appSecret, field, parser);
                } else {
                    c_2.g(parser);
                }
            } catch (a_2 e) {
                // The failing field's name is handed to e.a before the exception is rethrown.
                e.a(field);
                throw e;
            }
        }
        c_2.a(parser);
        // Example: {"refresh_token":"r"} fails here for lack of access_token;
        // {"access_token":"a","refresh_token":"r"} passes here, but the constructor then rejects
        // it for lacking app_key.
        if (accessToken == null) {
            throw new a_2("missing field \"access_token\"", start);
        }
        return new OAuthToken(accessToken, l, refreshToken, appKey, appSecret);
    }
}
