/*
 * Stand-in for Firebase Auth's AuthResult (the outcome of a sign-in, link or re-authentication, which
 * the app's tasks carry). Firebase Auth is a sign-in service that is not served here; nobody is signed
 * in through it, so no result is ever handed out.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
