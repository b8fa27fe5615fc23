/*
 * Does all of its setup in the constructor: after a non-null context check it creates a
 * FontLoader, then passes the application context and a NoOpTokenListener to static members of
 * c_2.
 */
package app.appcheck;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.internal.c_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import app.ui.support.FontLoader;

public final class AppCheckInitializer {
    public volatile int state;
    public final FontLoader loader;

    public AppCheckInitializer(Context context, FirebaseAppCheckImpl firebaseAppCheckImpl, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        Preconditions.checkNotNull(context);
        this.loader = new FontLoader(12);
        // The cast throws ClassCastException if the application context is not an Application.
        c_2.b((Application) context.getApplicationContext());
        c_2.e.a(new NoOpTokenListener());
    }
}
