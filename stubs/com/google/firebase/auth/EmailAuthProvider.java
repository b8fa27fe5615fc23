package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's EmailAuthProvider (sign-in with e-mail and password). Firebase Auth is a
 * sign-in service that is not served here; this holds only the provider id that the app compares
 * a user's providers with. Nobody is signed in by it.
 */
public final class EmailAuthProvider {

    /** Id of the provider, as Firebase Auth names it. */
    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }
}
