/*
 * Stand-in for Firebase Auth's ActionCodeSettings (the settings of an e-mail action such as a password
 * reset or a sign-in link, which the app builds and hands to FirebaseAuth). Firebase Auth is a sign-in
 * service that is not served here; no e-mail is sent with these settings.
 */
package com.google.firebase.auth;

public class ActionCodeSettings {

    /** Settings made from a builder. */
    public ActionCodeSettings(Builder builder) {
    }

    /** Builds the settings of an e-mail action. */
    public static class Builder {

        public Builder() {
        }
    }
}
