package app.layers2;

import app.async2.MoveAttributeCoroutine;
import app.ui.SceneContentLambda;

public final class RulesListContent implements i50.q_2 {
    public final k1.y0_2 sourceState;
    public final StyleRulesFragment fragment;
    public final k1.g2_2 symbolizersState;
    public final k1.g2_2 attributesState;
    public final k1.g2_2 rulesState;
    public final k1.g2_2 styleModeState;

    public RulesListContent(StyleRulesFragment styleRulesFragment, k1.y0_2 dataStoreState, k1.y0_2 composeState, k1.y0_2 composeState2, k1.y0_2 composeState3, k1.y0_2 composeState4) {
        this.fragment = styleRulesFragment;
        this.sourceState = dataStoreState;
        this.rulesState = composeState;
        this.styleModeState = composeState2;
        this.symbolizersState = composeState3;
        this.attributesState = composeState4;
    }

    @Override
    public final Object u(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        i0.w_2 padding = (i0.w_2) obj;
        g0.t1_2 it = (g0.t1_2) obj2;
        g0.t1_2 it2 = (g0.t1_2) obj3;
        k1.l_2 composer = (k1.l_2) obj4;
        int intValue = (Integer) obj5;
        padding.getClass();
        it.getClass();
        it2.getClass();
        // Each bit group of intValue belongs to one argument: 6 to padding, 48 to it and 384 to
        // it2. A zero group is filled from f, taking 4, 32 or 256 when f is true and 2, 16 or 128
        // otherwise.
        if ((intValue & 6) == 0) {
            intValue |= ((k1.h0_2) composer).f(padding) ? 4 : 2;
        }
        if ((intValue & 48) == 0) {
            intValue |= ((k1.h0_2) composer).f(it) ? 32 : 16;
        }
        if ((intValue & 384) == 0) {
            intValue |= ((k1.h0_2) composer).f(it2) ? 256 : 128;
        }
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        // Mask 1171 holds bit 0 and the bits 2, 16, 128 and 1024. The test is false only when bit
        // 0 is clear and those four bits are set.
        if (!composerImpl.O(intValue & 1, (intValue & 1171) != 1170)) {
            composerImpl.R();
        } else {
            StyleRulesFragment styleRulesFragment = this.fragment;
            boolean fragmentChanged = composerImpl.h(styleRulesFragment);
            Object objL = composerImpl.L();
            k1.d_2 composerScope = k1.k.a;
            if (fragmentChanged || objL == composerScope) {
                objL = new MoveAttributeCoroutine(styleRulesFragment, null, 3);
                composerImpl.h0(objL);
            }
            // intValue & 14 keeps only padding's bits 2, 4 and 8.
            cd0.c0_2 reorderState = ci.c_2.s0(padding, (i50.p_2) objL, composerImpl, intValue & 14);
            g0.g0_2 sizeModifier = g0.f2_2.c;
            k1.y0_2 dataStoreState = this.sourceState;
            boolean sourceChanged = composerImpl.f(dataStoreState) | composerImpl.h(styleRulesFragment);
            k1.g2_2 composeState2 = this.rulesState;
            boolean flagF = sourceChanged | composerImpl.f(composeState2);
            k1.g2_2 composeState3 = this.styleModeState;
            boolean flagF2 = flagF | composerImpl.f(composeState3);
            k1.g2_2 composeState4 = this.symbolizersState;
            boolean flagF3 = flagF2 | composerImpl.f(composeState4);
            // 896 also covers bit 512, so z is true only when 256 is set and both 128 and 512 are
            // clear.
            boolean z = (intValue & 896) == 256;
            boolean flagF4 = flagF3 | z | composerImpl.f(reorderState);
            k1.g2_2 composeState5 = this.attributesState;
            boolean flagF5 = composerImpl.f(composeState5) | flagF4;
            Object objL2 = composerImpl.L();
            // The content lambda is rebuilt when any f or h check above is true, when z is true,
            // or when L returned composerScope.
            if (flagF5 || objL2 == composerScope) {
                objL2 = new SceneContentLambda(reorderState, styleRulesFragment, dataStoreState, composeState2, composeState3, composeState4, it2, composeState5);
                composerImpl.h0(objL2);
            }
            i50.k content = (i50.k) objL2;
            int i4 = intValue << 3;
            // Shifting by 3 moves padding's bits 2 and 4 to 16 and 32, and it's bits 16 and 32 to
            // 128 and 256. Masks 112 and 896 keep them, and 6 is ORed in.
            g20.t1_2.a(sizeModifier, padding, it, null, null, null, false, null, content, composerImpl, (i4 & 112) | 6 | (i4 & 896), 504);
        }
        return s40.z_2.a;
    }
}
