package app.tolerance.ui;

import a2.r_2;

import kotlin.jvm.functions.Function3;

import k1.h0_2;
import k1.l_2;

import kotlin.Unit;

import u1.c_2;

import v3.f_2;

import app.geocache.util.AdaptiveLayouts;

/**
 * Renders one of two layouts, chosen by comparing the box scope's a() and b() through f_2.a; only
 * the narrow layout uses backgroundShape, contentShape and borderWidth.
 */
public final class BorderedBoxContent implements Function3 {

    public final r_2 backgroundShape;
    public final c_2 backgroundPainter;
    public final c_2 contentPainter;
    public final r_2 contentShape;
    public final float borderWidth;
    public final r_2 borderShape;

    public BorderedBoxContent(c_2 backgroundPainter, r_2 backgroundShape, c_2 contentPainter, r_2 contentShape, float borderWidth, r_2 borderShape) {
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
        l_2 composer = (l_2) obj2;
        int intValue = (Integer) obj3;
        // When bits 1 and 2 of the flags carry no state for boxScope, ask the composer and record
        // 4 or 2 before the change test below.
        if ((intValue & 6) == 0) {
            intValue |= ((h0_2) composer).f(boxScope) ? 4 : 2;
        }
        // changed is false only when the bits under mask 19 equal exactly 18.
        boolean changed = (intValue & 19) != 18;
        h0_2 composerImpl = (h0_2) composer;
        if (composerImpl.O(intValue & 1, changed)) {
            int i = f_2.a(boxScope.a(), boxScope.b());
            c_2 composableLambda = this.backgroundPainter;
            c_2 composableLambda2 = this.contentPainter;
            // A negative comparison result selects the narrow layout; zero and positive select the
            // wide one.
            if (i < 0) {
                // Each branch opens with X and closes with p(false); keep them paired.
                composerImpl.X(372935397);
                AdaptiveLayouts.narrowLayout(composableLambda, this.backgroundShape, composableLambda2, this.contentShape, this.borderWidth, composerImpl, 0);
                composerImpl.p(false);
            } else {
                composerImpl.X(373219977);
                AdaptiveLayouts.wideLayout(composableLambda, composableLambda2, this.borderShape, composerImpl, 0);
                composerImpl.p(false);
            }
        } else {
            composerImpl.R();
        }
        return Unit.INSTANCE;
    }
}
