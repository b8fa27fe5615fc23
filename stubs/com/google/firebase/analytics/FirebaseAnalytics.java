// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (the Firebase/Play
// services artifacts are not served here): one instance per process that sends nothing anywhere; it only
// keeps the collection switch that the app sets at start.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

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

    /**
     * Logs an app event with its parameters; nothing is recorded here, whether collection is on or off.
     */
    public void logEvent(@NonNull String name, Bundle params) {
    }

    /**
     * Sets the id of the signed-in user that later events are tied to; an empty id clears it.
     */
    public void setUserId(String id) {
    }
}
