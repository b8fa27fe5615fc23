/*
 * Connects a location client bundle, kept in locationClient, to the base class's action and stop
 * hooks. onStop builds a listener holder bound to a looper, a collector, and a dispatcher carrying
 * the stored LocationRequest. It packs them into a registration object and hands that to the fused
 * client. onAction hands the client a listener key built from the same listener object, then
 * continues the resulting task with UnregisterContinuation before running the callback.
 */
package app.gnss;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.c1_2;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.f_2;
import com.google.android.gms.location.LocationRequest;

import continuations.UnregisterContinuation;
import app.dispatch.ChildCollector;
import executors.TaskExecutors;
import functions.Callback;
import app.locus.delegates.FusedLocationClient;
import holders.RingLinkState;
import app.location.permission.LocationPermissionHandler;
import app.dispatch9.TaskDispatcher;

public final class LocationProvider extends StoreFragmentBase {

    public final c1_2 locationClient;

    public LocationProvider(Context context, LocationPermissionHandler handler) {
        super(context, handler);
        locationClient = new c1_2(context, this);
    }

    @Override
    public void onActionFailed() {
        // intentionally empty
    }

    @Override
    public void onDataChanged() {
        // intentionally empty
    }


    @Override
    public void onAction(Callback callback) {
        c1_2 locationClient = this.locationClient;
        f_2 fusedClient = (FusedLocationClient) locationClient.b;
        LifecycleOwnerHolder locationListener = (LifecycleOwnerHolder) locationClient.d;
        fusedClient.getClass();
        String simpleName = LifecycleOwnerHolder.class.getSimpleName();
        // Preconditions throw immediately on a null listener or an empty type name, before the
        // client is called.
        Preconditions.checkNotNull(locationListener, "Listener must not be null");
        Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty");
        // The key pairs the listener with its class's simple name, the same name onStop gives its
        // holder, so both hooks identify the listener the same way.
        fusedClient.c(new com.google.android.gms.common.api.internal.i_2(locationListener, simpleName), 2418)
                .continueWith(TaskExecutors.SHARED, UnregisterContinuation.INSTANCE);
        // The callback runs straight after the task is set up, without waiting for it to complete.
        callback.invoke();
    }

    @Override
    public void onStop() {
        c1_2 locationClient = this.locationClient;
        FusedLocationClient fusedClient = (FusedLocationClient) locationClient.b;
        LocationRequest locationRequest = (LocationRequest) locationClient.c;
        LifecycleOwnerHolder locationListener = (LifecycleOwnerHolder) locationClient.d;

        // Callbacks are tied to the main looper. Only if that is null does the code fall back to
        // the calling thread's looper, which must then exist or checkNotNull throws.
        Looper looper = Looper.getMainLooper();
        fusedClient.getClass();
        if (looper == null) {
            looper = Looper.myLooper();
            Preconditions.checkNotNull(looper, "invalid null looper");
        }
        String simpleName = LifecycleOwnerHolder.class.getSimpleName();
        Preconditions.checkNotNull(locationListener, "Listener must not be null");
        RingLinkState listenerHolder = new RingLinkState(looper, locationListener, simpleName);
        ChildCollector childCollector = new ChildCollector(fusedClient, listenerHolder);
        TaskDispatcher taskDispatcher = new TaskDispatcher(2, childCollector, locationRequest);
        com.google.android.gms.common.api.internal.k registration = new com.google.android.gms.common.api.internal.k();
        registration.b = true;
        // The dispatcher, collector and holder placed in the registration are the same objects
        // built just above, so all parts share one listener holder.
        registration.c = taskDispatcher;
        registration.d = childCollector;
        registration.e = listenerHolder;
        registration.a = 2436;
        fusedClient.b(registration.b());
    }
}
