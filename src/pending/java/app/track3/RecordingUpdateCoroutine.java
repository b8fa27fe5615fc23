/*
 * A suspend lambda that walks TrackRecordingService.pendingLocations and calls
 * updateRecordingButtons on each entry with the negation of the captured active flag. invoke
 * creates a fresh copy and runs its body directly, returning Unit without suspending.
 */
package app.track3;

import app.menu.TrackRecordingFragment;

import com.dradenia.locus.features.trackRecord.TrackRecordingService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RecordingUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean active;

    public RecordingUpdateCoroutine(boolean z, Continuation continuation) {
        super(2, continuation);
        this.active = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the active flag, and the scope argument is not used.
        return new RecordingUpdateCoroutine(this.active, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RecordingUpdateCoroutine coroutine = (RecordingUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The size is read once before the loop. Each entry must be a TrackRecordingFragment, or
        // the cast throws.
        int size = TrackRecordingService.pendingLocations.size();
        for (int i = 0; i < size; i++) {
            ((TrackRecordingFragment) TrackRecordingService.pendingLocations.get(i)).updateRecordingButtons(!this.active);
        }
        return Unit.INSTANCE;
    }
}
