/*
 * Subclass of s whose A0 calls the assigned callback. The callback must be set before A0 runs.
 */
package app.ui2;

import backhandler.BackHandlerBase;

import com.google.android.gms.internal.firebase_auth_api.s;

import kotlin.jvm.functions.Function0;

public final class CallbackHandler extends s {
    public Function0 callback;

    @Override
    public final void A0() {
        callback.invoke();
    }

    public CallbackHandler(BackHandlerBase info) {
        super(info);
    }
}
