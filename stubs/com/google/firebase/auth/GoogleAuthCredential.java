/*
 * Stand-in for Firebase Auth's GoogleAuthCredential (a credential made from a Google account's tokens,
 * which the app's Google sign-in hands to FirebaseAuth). Firebase Auth is a sign-in service that is not
 * served here: the credential only holds the tokens it was made with, and nobody is signed in by it.
 */
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {

    private final String idToken;
    private final String accessToken;

    /** A credential of the Google account's ID token and access token; either may be null. */
    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
