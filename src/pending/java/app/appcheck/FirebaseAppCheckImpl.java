/*
 * Builds App Check state for one Firebase app: a per-app token store, an initializer and an init
 * task that every getToken call waits on. The constructor backs the store with a SharedPreferences
 * file named after the app. It then starts a runnable on blockingExecutor, handing it a
 * TaskCompletionSource whose task becomes initTask. getToken chains its callback onto initTask on
 * firebaseExecutor, so the callback runs only after that task completes.
 */
package app.appcheck;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.lambda.Cancelable;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import locus.ui.helpers.FirebaseAppRegistry;

import app.account3.TaskRunnable;

import app.storage.TokenStorage;

import app.tokens.AppCheckTokenSource;

import app.inject.Provider;

import app.ui.support.MapAppHelper;

import app.handler.MultiCallback;

public final class FirebaseAppCheckImpl implements AppCheckTokenSource {
    public Cancelable cachedToken;
    public final ArrayList listeners;
    public final ArrayList internalListeners;
    public final AppCheckHolder storage;
    public final AppCheckInitializer initializer;
    public final Executor executor;
    public final Task initTask;
    public final MapAppHelper tokenState;

    public FirebaseAppCheckImpl(FirebaseAppRegistry firebaseApp, Provider backendFactoryProvider, Executor firebaseApiExecutor, Executor firebaseExecutor, Executor blockingExecutor, ScheduledExecutorService scheduledExecutor) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(backendFactoryProvider);
        this.listeners = new ArrayList();
        this.internalListeners = new ArrayList();
        // touch the holder's logger so its class is initialized
        Object tag = AppCheckHolder.tag;
        firebaseApp.initialize();
        Context context = firebaseApp.context;
        String name = firebaseApp.getName();
        AppCheckHolder store = new AppCheckHolder();
        Preconditions.checkNotNull(context);
        Preconditions.checkNotEmpty(name);
        // For an app named "main" this yields com.google.firebase.appcheck.store.main, so each app
        // gets its own preferences file.
        String prefsName = "com.google.firebase.appcheck.store.".concat(name);
        // Mode 0 makes the provider return SharedPreferences rather than a SharedPrefsStorage.
        StorageProvider provider = new StorageProvider(0, context, prefsName);
        store.tokenStorage = new TokenStorage(provider);
        this.storage = store;
        firebaseApp.initialize();
        this.initializer = new AppCheckInitializer(context, this, firebaseExecutor, scheduledExecutor);
        this.executor = firebaseExecutor;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // The runnable receives this instance and the completion source, and initTask below is
        // that source's task.
        blockingExecutor.execute(new TaskRunnable(3, this, taskCompletionSource));
        this.initTask = taskCompletionSource.getTask();
        this.tokenState = new MapAppHelper();
    }

    public final Task getToken() {
        // Each call adds a new continuation, and continueWithTask runs the callback whether
        // initTask succeeded or failed.
        return this.initTask.continueWithTask(this.executor, new MultiCallback(this, 20));
    }
}
