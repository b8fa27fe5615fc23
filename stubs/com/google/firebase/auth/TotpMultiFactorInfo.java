package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's TotpMultiFactorInfo (a second factor that uses time-based one-time
 * passwords). Firebase Auth is not served here, so no instance is ever handed out.
 */
public abstract class TotpMultiFactorInfo extends MultiFactorInfo {
}
