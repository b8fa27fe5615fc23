/*
 * Holds an access token string with its expiry length and the wall-clock milliseconds at which the
 * object was built.
 */
package app.dropbox.auth;

import app.dispatch.e0_2;

public final class AccessToken {
    public static final AccessTokenParser PARSER = new AccessTokenParser();
    public final long createdAt;
    public final long expiresIn;
    public final String token;

    public AccessToken(String token, long expiresIn) {
        // A null token is rejected: e0_2.m gets the message, then throw null raises
        // NullPointerException.
        if (token == null) {
            e0_2.m("access token can't be null.");
            throw null;
        }
        this.token = token;
        this.expiresIn = expiresIn;
        this.createdAt = System.currentTimeMillis();
    }
}
