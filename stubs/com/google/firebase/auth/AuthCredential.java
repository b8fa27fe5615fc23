/*
 * Stand-in for Firebase Auth's AuthCredential (what a user proves who they are with, handed to
 * FirebaseAuth to sign in, link or re-authenticate). Firebase Auth is a sign-in service that is not
 * served here; nobody is signed in through it. The app only passes credentials on and tells their
 * kinds apart (EmailAuthCredential, PhoneAuthCredential, GoogleAuthCredential).
 */
package com.google.firebase.auth;

public abstract class AuthCredential {

    protected AuthCredential() {
    }
}
