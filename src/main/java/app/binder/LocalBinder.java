package app.binder;

import android.os.Binder;

/**
 * The binder a ForegroundService returns from every onBind; it carries nothing, binding only keeps
 * the service alive while a client is bound.
 */
public final class LocalBinder extends Binder {
}
