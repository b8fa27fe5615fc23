/*
 * Loads the caster's source table and reports progress to the callback. A state with ordinal 5
 * reports either the parsed mount-points or a dialog state carrying the error, then unregisters
 * and stops the client. Any other state reports a running state.
 */
package app.ntrip3;

import app.attachment.gallery.AttachmentActionsLambda;
import app.state.BackupOperationState;
import app.state.DialogState;
import app.state.LoadSuccess;
import app.state.RunningState;
import kotlin.jvm.functions.Function1;

import com.dradenia.android.library.ntrip.service.model.NtripCasterParams;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.CoroutineScope;

/**
 * Is used to load source tables of the NTRIP caster.
 *
 */
public final class TableLoadClient extends NtripClient {
    public final Function1<BackupOperationState, kotlin.Unit> callback;

    public TableLoadClient(final NtripCasterParams ntripCasterParams, final CoroutineScope coroutineScope, final Function1<BackupOperationState, kotlin.Unit> callback) {
        super(ntripCasterParams, ServiceMode.LOAD_TABLES, coroutineScope);
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(final NtripState ntripState) {
        var function1 = this.callback;
        switch (ntripState.ordinal()) {
            case 5:
                // close stores the result in error before setState calls this method, so error
                // holds the result that led to this state.
                if (this.error.isSuccess()) {
                    function1.invoke(new LoadSuccess(this.mountPoints, null));
                } else {
                    function1.invoke(new DialogState(null, this.error));
                }
                unregisterAndStop();
                return;
            default:
                function1.invoke(new RunningState());
        }
    }
}
