/*
 * Pointer input handler that waits for gestures in the given pointer scope through
 * DispatchHelper.awaitGestures. Its callback wraps block in an ItemDetailState with tag 3 for kind
 * 0 and tag 4 for any other kind. A suspended result is returned as is so the coroutine can
 * resume, and a finished one becomes unit.
 */
package app.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.async2.DispatchHelper;
import app.coroutines.Continuation2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.dispatch.ItemDetailState;
import kotlin.jvm.functions.Function0;
import app.input.PointerScope;
import app.request.VoidValue;

public final class PointerGestureHandler implements PointerInputEventHandler {
    /**
     * Chooses the ItemDetailState tag: 0 gives 3, anything else gives 4.
     */
    public final int kind;
    public final Function0 block;

    public PointerGestureHandler(int kind, Function0 block) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke(PointerScope scope, Continuation2 continuation) {
        Object result;
        switch(this.kind) {
            case 0: {
                result = DispatchHelper.awaitGestures(scope, null,
                        new ItemDetailState(3, this.block),
                        continuation, 7);
                break;
            }
            default: {
                result = DispatchHelper.awaitGestures(scope, null,
                        new ItemDetailState(4, this.block),
                        continuation, 7);
                break;
            }
        }
        // Passing COROUTINE_SUSPENDED back unchanged is required by the suspend calling
        // convention; returning unit here would end the handler early.
        if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return VoidValue.INSTANCE;
    }
}
