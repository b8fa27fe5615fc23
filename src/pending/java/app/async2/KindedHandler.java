/*
 * Adapts a two-argument block to a one-argument callback, with the behaviour picked by kind. Kind
 * 0 takes a pointer change, hands it with its position delta to the block, then consumes it. Any
 * other kind takes an animation frame and hands over its current value and its velocity converted
 * back through the default converter.
 */
package app.async2;

import animation.AnimationFrame;
import app.route2.Animations;
import config.AnimationConfig;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import geometry.DataEvent;
import input.PointerChanges;
import input.TimedResult;
import app.request.VoidValue;
import androidx.compose.runtime.MutableState;

public final class KindedHandler implements Function1 {
    public final int kind;
    public final Function2 block;

    public KindedHandler(int kind, Function2 block) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        VoidValue unit = VoidValue.INSTANCE;
        Function2 block = this.block;
        switch (kind) {
            case 0: {
                TimedResult change = (TimedResult) argument;
                long delta = PointerChanges.positionDelta(change, false);
                block.invoke(change, new DataEvent(delta));
                // Consumed only after the block returns, so the block sees the change before it is
                // marked used.
                change.consume();
                return unit;
            }
            default: {
                AnimationConfig converter = Animations.defaultConverter;
                AnimationFrame frame = (AnimationFrame) argument;
                block.invoke(((MutableState) frame.valueState).getValue(), converter.convertBack.invoke(frame.velocityVector));
                return unit;
            }
        }
    }
}
