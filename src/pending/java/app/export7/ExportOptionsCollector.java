/*
 * Runs as a coroutine body that snapshots seven Compose state holders into one AuthHost and hands
 * it to a callback. create copies the captured states into a fresh instance bound to the new
 * continuation. invoke builds that instance and runs its body once, and invokeSuspend reads each
 * state's current value before calling onCollected. The body never suspends, so the whole run
 * finishes inside invoke.
 */
package app.export7;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.crs3.CrsEntity;
import app.request.VoidValue;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.compose.runtime.MutableState;

public final class ExportOptionsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $crs;
    public final MutableState $format;
    public final MutableState $includeAttach;
    public final MutableState $includeExtras;
    public final MutableState $includeLayers;
    public final Function1 $onCollected;
    public final MutableState $separator;
    public final MutableState $source;

    /**
     * Parameter order fixes which state feeds which AuthHost slot. create passes the states back
     * in this same order, so changing one without the other breaks the mapping.
     */
    public ExportOptionsCollector(Function1 onCollected, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, Continuation continuation2) {
        super(2, continuation2);
        this.$onCollected = onCollected;
        this.$source = mutableState2;
        this.$format = mutableState3;
        this.$separator = mutableState4;
        this.$crs = mutableState5;
        this.$includeLayers = mutableState6;
        this.$includeAttach = mutableState7;
        this.$includeExtras = mutableState8;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ExportOptionsCollector(this.$onCollected, this.$source, this.$format, this.$separator, this.$crs, this.$includeLayers, this.$includeAttach, this.$includeExtras, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded, and invoke always returns the unit value.
        ExportOptionsCollector collector = (ExportOptionsCollector) create((CoroutineScope) obj, (Continuation) obj2);
        VoidValue voidValue = VoidValue.INSTANCE;
        collector.invokeSuspend(voidValue);
        return voidValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        // $format is read as a CsvSeparator and $separator as an AgedCachePolicy. Each state must
        // hold exactly the type it is cast to, and each of the three flag states must hold a
        // non-null Boolean, or this line throws.
        AuthHost authHost = new AuthHost((ActionItem) this.$source.getValue(), (CsvSeparator) this.$format.getValue(), (AgedCachePolicy) this.$separator.getValue(), (CrsEntity) this.$crs.getValue(), ((Boolean) this.$includeLayers.getValue()).booleanValue(), ((Boolean) this.$includeAttach.getValue()).booleanValue(), ((Boolean) this.$includeExtras.getValue()).booleanValue());
        this.$onCollected.invoke(authHost);
        return VoidValue.INSTANCE;
    }
}
