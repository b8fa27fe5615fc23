package com.google.firebase.auth;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Firebase Auth's GetTokenResult (an ID token with its claims). Firebase Auth is a sign-in
 * service that is not served here; nobody is signed in, so no token is ever issued through it.
 */
public class GetTokenResult {

    private final String token;
    private final Map<String, Object> claims;

    public GetTokenResult(String token, Map<String, Object> claims) {
        this.token = token;
        this.claims = claims == null ? Collections.<String, Object>emptyMap() : claims;
    }

    /** The ID token (a JWT), or null. */
    public String getToken() {
        return token;
    }

    /** Claims of the token, e.g. "exp" (expiry in seconds since the epoch). */
    public Map<String, Object> getClaims() {
        return claims;
    }
}
