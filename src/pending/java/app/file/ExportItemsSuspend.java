/*
 * Coroutine body that launches one job for each file returned by owner.files(null), each built
 * from that file, the ids, the time and the item list, and returns without waiting for them.
 * create copies the captured values into a new instance bound to the given scope, and invoke
 * builds that instance and runs it at once.
 */
package app.file;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.tasks.AgedCachePolicy;

import coroutines.BlockingRunner;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import app.request.VoidValue;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ExportItemsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LocusFile owner;

    public Object scope;

    public final String[] ids;

    public final long timeMillis;

    public final ArrayList items;

    public ExportItemsSuspend(LocusFile owner, String[] ids, long timeMillis, ArrayList items, Continuation continuation) {
        // Arity 2 matches the two arguments of invoke, scope and continuation.
        super(2, continuation == null ? null : continuation);
        this.owner = owner;
        this.ids = ids;
        this.timeMillis = timeMillis;
        this.items = items;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        long l = this.timeMillis;

        ArrayList arrayList = this.items;
        ExportItemsSuspend exportItemsSuspend = new ExportItemsSuspend(this.owner, this.ids, l, arrayList, continuation);
        exportItemsSuspend.scope = scope;
        return exportItemsSuspend;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ExportItemsSuspend lambda = (ExportItemsSuspend) create((CoroutineScope) scope, (Continuation) continuation);
        VoidValue unit = VoidValue.INSTANCE;
        // invoke ignores what invokeSuspend returns and always gives back the unit value.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // A failed result from an earlier step is rethrown before any job starts.
        ResultKt.throwOnFailure(result);
        // start one job for every file of the owner
        for (LocusFile file : (ArrayList<LocusFile>) owner.files(null)) {
            BlockingRunner.launch(coroutineScope, null, null,
                    new AgedCachePolicy(file, ids, timeMillis, items, null), 3);
        }
        return VoidValue.INSTANCE;
    }

}
