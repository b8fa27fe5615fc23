package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FacebookAuthProvider (sign-in with Facebook). Firebase Auth is a
 * sign-in service that is not served here; this holds only the provider id that the app compares
 * a user's providers with. Nobody is signed in by it.
 */
public final class FacebookAuthProvider {

    /** Id of the provider, as Firebase Auth names it. */
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }
}
