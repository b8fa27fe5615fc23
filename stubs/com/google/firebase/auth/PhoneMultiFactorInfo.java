package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's PhoneMultiFactorInfo (a second factor that sends a code to a phone).
 * Firebase Auth is not served here, so no instance is ever handed out.
 */
public abstract class PhoneMultiFactorInfo extends MultiFactorInfo {
}
