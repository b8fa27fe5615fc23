package app.coroutines4;

import app.gnss4.LocationProvider;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend bodies of several callers, selected by kind. Kind 28 writes NTRIP correction data
 * (second) into the receiver's location provider (first) and returns its ResultInfo. The other
 * callers of this class have no body yet: kind 0 (SelectionLaunchAction: areas list and
 * DownloadAreaViewModel, on IO, kept in loadJob), kind 5 (HtmlImageGetter: a UrlDrawable and the
 * image URL) and kind 9 (app.async.DispatchLambda: a ScrollDelegate and a BoundsRect). Callers of
 * other kinds import SuspendTask from other packages (app.adapter, app.tasks, app.locus.tasks,
 * tasks), not this class.
 */
public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Kind of a frame with no body of its own: it hands the result of the suspend call it was
     * passed to on to its completion (see {@link #handingOn}).
     */
    private static final int HAND_ON = -1;

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Form used for bodies with a single captured value.
     */
    public SuspendTask(int kind, Object first, Continuation continuation) {
        this(first, null, continuation, kind);
    }

    public SuspendTask(Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * A frame for a suspend call that takes a SuspendTask as its continuation (the API calls of
     * app.result.base.AppHelpers.execute): the call's result, or its failure, goes on to
     * {@code completion} unchanged.
     */
    public static SuspendTask handingOn(Continuation completion) {
        return new SuspendTask(null, null, completion, HAND_ON);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create keeps the kind and captures, so the new instance runs the same body.
        return new SuspendTask(this.first, this.second, continuation, this.kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        switch (this.kind) {
            case HAND_ON:
                return obj;
            case 28:
                // The provider was checked for write support by the caller.
                return ((LocationProvider) this.first).write((byte[]) this.second, this);
            default:
                // The bodies of kinds 0, 5 and 9 are not recovered yet.
                throw new IllegalStateException("SuspendTask kind " + this.kind + " has no body");
        }
    }
}
