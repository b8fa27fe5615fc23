/*
 * Holds OAuth credentials: an access token and, optionally, its expiry time, a refresh token, and
 * an app key and secret. The constructor requires a refresh token to come with both an app key and
 * an expiry. toString renders the token as JSON through SERIALIZER, and DESERIALIZER reads the
 * same field names back.
 */
package app.dropbox.auth;

import app.dispatch.e0_2;

import json.c_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import p50.f0_2;

public final class OAuthToken {
    public static final OAuthTokenParser DESERIALIZER = new OAuthTokenParser();
    public static final OAuthTokenWriter SERIALIZER = new OAuthTokenWriter();
    public String accessToken;
    public final String appKey;
    public final String appSecret;
    public Long expiresAt;
    public final String refreshToken;

    public OAuthToken(String accessToken, Long expiresAt, String refreshToken, String appKey, String appSecret) {
        // Either bad combination calls e0_2.m with a message and then throw null; a token without
        // refreshToken may omit both appKey and expiresAt.
        if (refreshToken != null && appKey == null) {
            e0_2.m("Can't refresh without app Key.");
            throw null;
        }
        if (refreshToken != null && expiresAt == null) {
            e0_2.m("Missing expireAt.");
            throw null;
        }
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.refreshToken = refreshToken;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public final String toString() {
        OAuthTokenWriter writer = SERIALIZER;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // stream.a is set to a new zw.e_2 only when c_2.d.b left it null.
            xw.f_2 stream = c_2.d.b(output);
            if (stream.a == null) {
                stream.a = new zw.e_2();
            }
            try {
                writer.a(this, stream);
            } finally {
                stream.flush();
            }
            // The bytes are decoded as UTF-8; the IOException catch also covers the checked
            // exception of the charset-name String constructor.
            return new String(output.toByteArray(), "UTF-8");
        } catch (IOException ex) {
            throw f0_2.e0(ex, "Impossible");
        }
    }
}
