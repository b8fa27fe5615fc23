/*
 * Suspend block that stores a new background shape: it subtracts offsetX from the anchor x, wraps
 * a BubbleShape built from that value, the density and the alignment in an o0.c_2, and sets it on
 * the given state. It has no suspension point, so each launch finishes on its first resume.
 */
package app.ui7;

import app.classmap.CommonUtils;
import kotlin.ResultKt;
import app.draw.BubbleShape;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment.Vertical;
import androidx.compose.ui.unit.Density;

public final class CursorOffsetEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Density density;
    public final Vertical alignment;
    public final g2.c_2 size;
    public final float offsetX;
    public final MutableState state;

    public CursorOffsetEffect(Density density, Vertical alignment, g2.c_2 size, float offsetX, MutableState state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.density = density;
        this.alignment = alignment;
        this.size = size;
        this.offsetX = offsetX;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Ignores value and copies the five captured fields into a fresh instance bound to the new
        // continuation.
        float offsetX = this.offsetX;
        MutableState mutableState = this.state;
        return new CursorOffsetEffect(this.density, this.alignment, this.size, offsetX, mutableState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds that fresh copy and runs its body directly with Unit.
        CursorOffsetEffect effect = (CursorOffsetEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // For example, anchor x 300 and offsetX 250 give 50, which is passed to BubbleShape.
        float pointerOffset = Float.intBitsToFloat((int) (this.size.c() >> 32)) - this.offsetX;
        Density density = this.density;
        this.state.setValue(new o0.c_2(new BubbleShape(density, this.alignment, pointerOffset)));
        return kotlin.Unit.INSTANCE;
    }
}
