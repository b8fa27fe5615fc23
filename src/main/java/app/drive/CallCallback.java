/*
 * Adapts a download callback to a one-argument Kotlin function that receives an OkHttp call and
 * reports it through onCallStarted.
 */
package app.drive;

import app.model.DownloadCallback;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;

import kotlin.Unit;

public final class CallCallback implements Function1 {
    public final DownloadCallback callback;
    public final int mode;

    public CallCallback(DownloadCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object call) {
        final Unit voidValue = Unit.INSTANCE;
        // Both branches behave the same: whatever the mode, the call is null-checked by
        // getClass(), passed to onCallStarted, and Unit is returned.
        switch (this.mode) {
            case 0:
                call.getClass();
                this.callback.onCallStarted((Call)(call));
                return voidValue;
            default:
                call.getClass();
                this.callback.onCallStarted((Call)(call));
                return voidValue;
        }
    }
}
