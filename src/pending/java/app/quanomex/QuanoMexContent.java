package app.quanomex;

import app.attributetable.ComposeLambda;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.LabelSpec;
import app.ui7.ResourceImage;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import i50.a_2;
import i50.o_2;

import k1.h0_2;
import k1.k;
import k1.l_2;

import app.request.z_2;

import u1.h_2;

import z2.c1_2;
import z2.z1_2;

/**
 * This is the dialog content. Variant 0 draws the fullscreen header with a close button, and any
 * other value draws the split pane body.
 */
public final class QuanoMexContent implements o_2 {

    public final int variant;
    public final OffsetQuanoMexFragment fragment;

    public QuanoMexContent(OffsetQuanoMexFragment offsetQuanoMexFragment, int i) {
        this.variant = i;
        this.fragment = offsetQuanoMexFragment;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                u_2 boxScope = (u_2) obj;
                l_2 composer = (l_2) obj2;
                int intValue = ((Integer) obj3).intValue();
                boxScope.getClass();
                h0_2 composerImpl = (h0_2) composer;
                // (intValue & 17) != 16 is false only when bit 4 is set and bit 0 is clear. For
                // example, 16 gives false, while 17 and 0 give true.
                if (composerImpl.O(intValue & 1, (intValue & 17) != 16)) {
                    this.fragment.createLayoutConfig(composerImpl);
                    // remember the close action while the fragment stays the same
                    boolean changed = composerImpl.h(this.fragment);
                    Object onClose = composerImpl.L();
                    // A new action is built only when the fragment check reports a change or the
                    // stored slot still holds k.a. Otherwise the earlier instance is reused.
                    if (changed || onClose == k.a) {
                        onClose = new ButtonClickAction(this.fragment, 1);
                        composerImpl.h0(onClose);
                    }
                    // The close action is variant 1 of ButtonClickAction, so pressing the cross
                    // refreshes the view model.
                    ComposablesKt.SearchActions(DialogVariant.FULLSCREEN, new LabelSpec(R.string.offset_polygon_edges, new LabelSpec[0], 0L, 252), new ResourceImage(R.drawable.ic_cross_2, null, 6), (a_2) onClose, null, 0L, 0L, null, composerImpl, 64, 240);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            default:
                u_2 boxScope2 = (u_2) obj;
                l_2 composer2 = (l_2) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                boxScope2.getClass();
                h0_2 composerImpl2 = (h0_2) composer2;
                if (composerImpl2.O(intValue2 & 1, (intValue2 & 17) != 16)) {
                    OffsetQuanoMexFragment offsetQuanoMexFragment = this.fragment;
                    // The split pane body receives the value read from the composer for c1_2.q
                    // together with this fragment.
                    ComposablesKt.SplitPane(h_2.d(1196604010, new ComposeLambda(4, (z1_2) composerImpl2.j(c1_2.q), offsetQuanoMexFragment), composerImpl2), null, null, null, null, composerImpl2, 6, 30);
                } else {
                    composerImpl2.R();
                }
                return z_2.a;
        }
    }
}
