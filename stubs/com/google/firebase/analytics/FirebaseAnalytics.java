// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (the Firebase/Play
// services artifacts are not served here): one instance per process that sends nothing anywhere; it only
// keeps the collection switch that the app sets at start.
package com.google.firebase.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Analytics entry point of the app. Nothing is collected or sent.
 */
public final class FirebaseAnalytics {

    private static volatile FirebaseAnalytics instance;

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Switches collection on or off for this process.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
