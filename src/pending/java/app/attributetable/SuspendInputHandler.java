/*
 * Pointer input handler that runs one of two suspending gesture blocks, chosen by which
 * constructor built it. The first form passes the pointer event scope to AsyncHelper.runBlock with
 * an ItemDetailLoader for one feature row of the table fragment. The second builds a Transformer
 * and a SizeCallback from two compose states and runs them, together with a cancellable wrapper of
 * the event scope, through BlockingRunner. Both return the suspension marker while the block is
 * suspended and VoidValue once it has finished.
 */
package app.attributetable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.lifecycle.o0_2;

import app.async2.AsyncHelper;
import app.async2.CancellableDensity;
import app.async2.DispatchHelper;
import app.async2.ItemDetailLoader;
import app.async2.SizeCallback;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

import app.coroutines.BlockingRunner;
import kotlinx.coroutines.CoroutineScope;

import app.data.FeatureDataRow;

import app.detail.DetailCallback;

import app.dispatch8.Transformer;

import app.request.VoidValue;

import app.text.FullyDrawnReporter;
import androidx.compose.runtime.MutableState;

public final class SuspendInputHandler implements PointerInputEventHandler {
    public final int kind;
    public final CoroutineScope scope;
    public final Object source;
    public final Object target;
    public final DetailCallback callback;

    /**
     * Kind 0 ties the handler to one row of the fragment. The callback is handed on to the
     * ItemDetailLoader.
     */
    public SuspendInputHandler(CoroutineScope scope, AttributeTableFragment source, FeatureDataRow target, DetailCallback callback) {
        this.kind = 0;
        this.scope = scope;
        this.source = source;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Kind 1 works on two compose states. Note the parameter order: callback comes before target.
     */
    public SuspendInputHandler(CoroutineScope scope, MutableState source, DetailCallback callback, MutableState target) {
        this.kind = 1;
        this.scope = scope;
        this.source = source;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object invoke(FullyDrawnReporter event, Continuation continuation) {
        Object result;
        int kind = this.kind;
        // A suspended result must be returned unchanged so the coroutine can be resumed later.
        // Only a finished call is turned into VoidValue.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object target = this.target;
        Object source = this.source;
        VoidValue voidValue = VoidValue.INSTANCE;
        // kind selects which constructor built this handler
        switch (kind) {
            case 0: {
                AttributeTableFragment fragment = (AttributeTableFragment) source;
                FeatureDataRow row = (FeatureDataRow) target;
                CoroutineScope scope = this.scope;
                DetailCallback callback = this.callback;
                result = AsyncHelper.runBlock(event, new ItemDetailLoader(scope, fragment, row, callback, null, 2), continuation);
                return (result == coroutineSingletons) ? result : voidValue;
            }
            default: {
                MutableState sourceState = (MutableState) source;
                CoroutineScope scope = this.scope;
                DetailCallback callback = this.callback;
                Transformer transformer = new Transformer(scope, sourceState, callback, null);
                MutableState targetState = (MutableState) target;
                SizeCallback sizeCallback = new SizeCallback(targetState, 10);
                app.async2.MutableState dispatcher = DispatchHelper.instance;
                CancellableDensity cancellable = new CancellableDensity(event);
                // The o0_2 block receives the event scope, the transformer, the size callback and
                // the cancellable wrapper, and runs on the caller's continuation.
                Object result2 = BlockingRunner.run(new o0_2(event, transformer, sizeCallback, cancellable, null, 2), continuation);
                if (result2 != coroutineSingletons) {
                    result2 = voidValue;
                }
                return (result2 == coroutineSingletons) ? result2 : voidValue;
            }
        }
    }
}
