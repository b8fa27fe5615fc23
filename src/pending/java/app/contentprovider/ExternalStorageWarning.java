/*
 * Coroutine body with two behaviours chosen by mode. Mode 0 shows an info dialog about
 * external-storage access, with an Open button backed by PrefActions and a Cancel button. Any
 * other mode attaches the logger from LoggerHolder to the parent activity. create copies the
 * lambda for a new continuation, keeping the parent and collapsing the mode to 0 or 1. invoke
 * builds such a copy and runs its invokeSuspend directly with VoidValue, returning VoidValue.
 */
package app.contentprovider;

import com.dradenia.gis.t4gis.R;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import app.dialog.SidePanelActivity;
import app.dialog.SidePanelDialog;
import kotlin.jvm.functions.Function2;
import app.logging2.AppLogger;
import app.logging2.LoggerHolder;
import app.request.VoidValue;

import com.dradenia.locus.settings.PrefActions;

public final class ExternalStorageWarning extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Mode 0 selects the dialog; any other value behaves as mode 1 once copied through create.
     */
    public final int mode;
    public final SidePanelActivity parent;

    public ExternalStorageWarning(SidePanelActivity activity, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.parent = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.mode) {
            case 0:
                return new ExternalStorageWarning(this.parent, completion, 0);
            default:
                return new ExternalStorageWarning(this.parent, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((ExternalStorageWarning) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
                return VoidValue.INSTANCE;
            default:
                ((ExternalStorageWarning) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(VoidValue.INSTANCE);
                return VoidValue.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                // Rethrows if the incoming result holds a failure, before any dialog is built.
                ResultKt.throwOnFailure(result);
                DialogBuilder builder = new DialogBuilder(this.parent, DialogType.INFO);
                builder.setMessage(R.string.problem_external_storage_app);
                builder.setPositive(R.string.open, new PrefActions(1, this.parent));
                builder.setNegative(R.string.cancel, SidePanelDialog.sizeSpec);
                DialogBuilder.showDefault(builder);
                return VoidValue.INSTANCE;
            }
            default: {
                // Same failure check for the logger branch, before the parent is attached.
                ResultKt.throwOnFailure(result);
                LoggerHolder.getLogger().attach(this.parent);
                return VoidValue.INSTANCE;
            }
        }
    }
}
