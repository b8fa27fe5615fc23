/*
 * Abstract contract for a handler that exposes a DataSource, takes a result object, and processes
 * a request context with two longs, a callback and a flag.
 */
package app.dispatch;

import app.request.RequestContext;
import app.source.DataSource;

import com.google.android.gms.internal.firebase_auth_api.gg_2;

public abstract class SyncHandler {
    public abstract DataSource getSource();

    public abstract void handleResult(gg_2 result);

    public abstract boolean process(RequestContext context, long first, long second, MultiTypeCallback callback, boolean flag);
}
