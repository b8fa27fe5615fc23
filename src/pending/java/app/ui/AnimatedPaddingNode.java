/*
 * Lays out one child inside a padding that animates whenever the padding held in a shared list
 * changes. Each measure pass reads the ItemBounds at index and takes two values from it: the right
 * padding when isRtl is set (the left padding otherwise), and the horizontal offset. Each value
 * feeds its own Animator2. The first pass only records the values. Later passes create the
 * animators lazily from those recorded values and launch a PaddingAnimation coroutine when a
 * target moves. The current animated values then set the child's constraints and shift its
 * placement, with the offset's sign flipped for right-to-left layout.
 */
package app.ui;

import app.coroutines.BlockingRunner;
import app.lambda.FloatAnimationSpec;
import app.layout.BaseModifierNode;
import app.map.MapRenderer;
import androidx.compose.ui.layout.MeasureResult;
import app.map.MeasureScope;
import app.map.Measurable;
import app.modifier.LayoutModifierNode;
import app.route2.Animations;
import app.route2.Animator2;
import app.route2.Keyframes;
import app.tasks.Callback2;
import app.async2.PlaceChildAction;
import app.units.Constraints;
import app.units.DpValue;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.MapsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class AnimatedPaddingNode extends BaseModifierNode implements LayoutModifierNode {

    /**
     * Holds a List of ItemBounds that is read on every measure. An empty list collapses this node
     * to a zero-sized layout; otherwise index must be a valid position in the list, or list.get
     * throws.
     */
    public State paddingState;
    public int index;
    public boolean isRtl;
    public Keyframes startAnim;
    /**
     * Created lazily, on the first measure that finds startOffset already set. Until then, the raw
     * offset from the list is used for placement.
     */
    public Animator2 startAnimValue;
    public Animator2 endAnimValue;
    /**
     * Offset seen on the first measure. It becomes the starting value of startAnimValue, and this
     * class never updates it afterwards.
     */
    public DpValue startOffset;
    public DpValue endOffset;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        float f;
        FloatAnimationSpec animationSpec = Animations.DefaultSpring;
        // An empty list means there is no item to pad, so a 0x0 layout is returned before index is
        // used.
        if (((List) this.paddingState.getValue()).isEmpty()) {
            return measureScope.layout(0, 0, MapsKt.emptyMap(), new Callback2(1));
        }
        // isRtl only chooses which padding side is read. The sign of the offset further down
        // depends on the scope's layout direction instead.
        if (this.isRtl) {
            List list = (List) this.paddingState.getValue();
            f = ((ItemBounds) list.get(this.index)).rightPadding;
        } else {
            List list2 = (List) this.paddingState.getValue();
            f = ((ItemBounds) list2.get(this.index)).leftPadding;
        }

        DpValue dpValue2 = this.endOffset;
        // On the first measure no offset is stored yet, so the padding is saved and used as it is.
        // Later measures animate from that saved value.
        if (dpValue2 != null) {
            Animator2 animator2 = this.endAnimValue;
            if (animator2 == null) {
                Animator2 animator22 = new Animator2(dpValue2, animationSpec, null, 12);
                animator2 = animator22;
                this.endAnimValue = animator22;
            }
            // A coroutine is launched only when the new padding differs from the animator's
            // current target. Repeated measures with an unchanged value therefore start nothing
            // new.
            if (!DpValue.isEqual(f, ((DpValue) ((MutableState) animator2.targetState).getValue()).value)) {
                CoroutineScope coroutineScope = coroutineScope();
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaddingAnimation(animator2, f, this, null, 0));
            }
        } else {
            this.endOffset = new DpValue(f);
        }

        float f2 = ((ItemBounds) ((List) this.paddingState.getValue()).get(this.index)).offset;
        DpValue dpValue3 = this.startOffset;
        if (dpValue3 != null) {
            Animator2 animator23 = this.startAnimValue;
            if (animator23 == null) {
                Animator2 animator24 = new Animator2(dpValue3, animationSpec, null, 12);
                animator23 = animator24;
                this.startAnimValue = animator24;
            }
            if (!DpValue.isEqual(f2, ((DpValue) ((MutableState) animator23.targetState).getValue()).value)) {
                CoroutineScope coroutineScope2 = coroutineScope();
                BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaddingAnimation(animator23, f2, this, null, 1));
            }
        } else {
            this.startOffset = new DpValue(f2);
        }

        // Example: an animated offset of 8 dp places the child at 8 in left-to-right layout and at
        // -8 otherwise.
        if (measureScope.getLayoutDirection() == LayoutDirection.Ltr) {
            Animator2 animator25 = this.startAnimValue;
            if (animator25 != null) {
                f2 = ((DpValue) animator25.currentValue()).value;
            }
        } else {
            Animator2 animator26 = this.startAnimValue;
            if (animator26 != null) {
                f2 = ((DpValue) animator26.currentValue()).value;
            }
            f2 = -f2;
        }

        Animator2 animator27 = this.endAnimValue;
        if (animator27 != null) {
            f = ((DpValue) animator27.currentValue()).value;
        }

        // Both pixel values come from the same padding f and are passed as the first two
        // adjustment arguments of createConstraints; the remaining ones are zero.
        int px = measureScope.toPx(f);
        int px2 = measureScope.toPx(f);
        long createConstraints = Constraints.createConstraints(constraints, px, px2, 0, 0, 12);

        MapRenderer placedMapRenderer = measurable.measure(createConstraints);
        int width = placedMapRenderer.width;
        int height = placedMapRenderer.height;

        // The layout keeps the child's measured size unchanged. PlaceChildAction receives the
        // offset f2 in dp, not in pixels.
        return measureScope.layout(width, height, MapsKt.emptyMap(), new PlaceChildAction(placedMapRenderer, measureScope, f2, 1));
    }
}
