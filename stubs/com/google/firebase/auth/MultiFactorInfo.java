package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's MultiFactorInfo (one second factor enrolled for a user). Firebase Auth is
 * a sign-in service that is not served here; nobody is signed in through it, so no factor is ever
 * enrolled or handed out. It holds only the members the app reads from a factor.
 */
public abstract class MultiFactorInfo {

    /** Kind of the factor ("phone" or "totp"). */
    public abstract String getFactorId();
}
