package app.veldatix;

import app.gnss4.TiltCompensationState;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import g0.f2_2;

import kotlin.jvm.functions.Function2;

import k1.h0_2;
import k1.l_2;

import kotlin.Unit;

/**
 * Kind 0 draws the state icon, kind 1 shows the state label, and any other kind shows the state
 * text.
 */
public final class TiltStatusContent implements Function2 {

    public final int kind;
    public final TiltCompensationState state;

    public TiltStatusContent(TiltCompensationState tiltCompensationState, int i) {
        this.kind = i;
        this.state = tiltCompensationState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                h0_2 composerImpl = (h0_2) ((l_2) obj);
                int flags = (Integer) obj2;
                // The second argument is false only when bit 1 is set and bit 0 is clear. For
                // example, flags 2 gives false and 3 gives true.
                if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
                    StatusIconKt.drawAvatarImage(this.state.icon, IconSize.UNSPECIFIED, null, null, f2_2.c, composerImpl, 24624, 12);
                } else {
                    // Nothing is drawn on this pass; R is called instead.
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            case 1:
                h0_2 composerImpl2 = (h0_2) ((l_2) obj);
                int flags2 = (Integer) obj2;
                if (composerImpl2.O(flags2 & 1, (flags2 & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(this.state.label, 0), 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, null, composerImpl2, 8, 0, 524286);
                } else {
                    composerImpl2.R();
                }
                return Unit.INSTANCE;
            default:
                h0_2 composerImpl3 = (h0_2) ((l_2) obj);
                int flags3 = (Integer) obj2;
                if (composerImpl3.O(flags3 & 1, (flags3 & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(this.state.text, 0), 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, null, composerImpl3, 8, 0, 524286);
                } else {
                    composerImpl3.R();
                }
                return Unit.INSTANCE;
        }
    }
}
