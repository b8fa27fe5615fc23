/*
 * Stand-in for Firebase Auth's PhoneAuthCredential (a credential of phone-number sign-in). Firebase
 * Auth is a sign-in service that is not served here; nobody is signed in through it, so no such
 * credential is ever handed out. The app only tells it apart from the other credential kinds.
 */
package com.google.firebase.auth;

public abstract class PhoneAuthCredential extends AuthCredential {

    protected PhoneAuthCredential() {
    }
}
