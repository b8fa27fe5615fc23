/*
 * A zero-argument action that passes the host fragment's activity to a one-argument callback;
 * DialogContentWithText uses it as the extra button's action.
 */
package app.store.items;

import kotlin.Unit;

public final class FragmentCallback implements kotlin.jvm.functions.Function0 {
    public final int caseId;
    public final CheckForUpdatesFragment host;
    public final kotlin.jvm.functions.Function1 callback;

    public FragmentCallback(kotlin.jvm.functions.Function1 callback, CheckForUpdatesFragment host, int caseId) {
        this.caseId = caseId;
        this.callback = callback;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        Unit voidValue = Unit.INSTANCE;
        kotlin.jvm.functions.Function1 callback = this.callback;
        CheckForUpdatesFragment host = this.host;
        switch (this.caseId) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so the callback never receives a null activity.
                callback.invoke(host.requireActivity());
                return voidValue;
            default:
                callback.invoke(host.requireActivity());
                return voidValue;
        }
    }
}
