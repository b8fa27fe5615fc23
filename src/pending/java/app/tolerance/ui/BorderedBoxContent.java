/*
 * Draws a bordered box in Compose, choosing on each call between a narrow and a wide layout from
 * AdaptiveLayouts. The narrow branch gets both painters, the background and content shapes and the
 * border width. The wide branch gets only the painters and the border shape.
 */
package app.tolerance.ui;


import kotlin.jvm.functions.Function3;


import kotlin.Unit;


import v3.f_2;

import app.geocache.util.AdaptiveLayouts;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class BorderedBoxContent implements Function3 {

    public final Modifier backgroundShape;
    public final ComposableLambda backgroundPainter;
    public final ComposableLambda contentPainter;
    public final Modifier contentShape;
    public final float borderWidth;
    public final Modifier borderShape;

    public BorderedBoxContent(ComposableLambda backgroundPainter, Modifier backgroundShape, ComposableLambda contentPainter, Modifier contentShape, float borderWidth, Modifier borderShape) {
        this.backgroundPainter = backgroundPainter;
        this.backgroundShape = backgroundShape;
        this.contentPainter = contentPainter;
        this.contentShape = contentShape;
        this.borderWidth = borderWidth;
        this.borderShape = borderShape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        g0.r_2 boxScope = (g0.r_2) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // If intValue carries no change state for boxScope in bits 1 and 2, composer.changed fills
        // it in: 4 when boxScope changed, 2 when it did not.
        if ((intValue & 6) == 0) {
            intValue |= ((ComposerImpl) composer).changed(boxScope) ? 4 : 2;
        }
        // Example: 16 with an unchanged boxScope becomes 18 and masks to 18, so the body may skip
        // if the composer is skipping. A changed boxScope gives 20, which masks to 16, and the
        // body runs.
        boolean changed = (intValue & 19) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (changed || !composerImpl.getSkipping()) {
            int i = f_2.a(boxScope.a(), boxScope.b());
            ComposableLambda composableLambda = this.backgroundPainter;
            ComposableLambda composableLambda2 = this.contentPainter;
            // The sign of f_2.a over the box scope's a() and b() picks the branch: a negative
            // result goes narrow, and zero or positive goes wide.
            if (i < 0) {
                composerImpl.startReplaceGroup(372935397);
                AdaptiveLayouts.narrowLayout(composableLambda, this.backgroundShape, composableLambda2, this.contentShape, this.borderWidth, composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(373219977);
                AdaptiveLayouts.wideLayout(composableLambda, composableLambda2, this.borderShape, composerImpl, 0);
                composerImpl.endReplaceGroup();
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
