package app;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.dialogs.PrefKeyCapture;

import app.layers2.ComposeSlotLambda;

import g0.f2_2;

import k1.h0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.ThemeKt;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

/**
 * Compose content of the key capture fragment. caseId 0 wraps caseId 1 in the app theme. Other
 * values lay out the pending keys above the press hint.
 */
public final class KeyCaptureContent implements Function2 {

    public final int caseId;
    public final PrefKeyCapture.PrefKeyCaptureFragment owner;
    public final PrefKeyCapture capture;

    public KeyCaptureContent(PrefKeyCapture.PrefKeyCaptureFragment panel, PrefKeyCapture pref, int caseId) {
        this.caseId = caseId;
        this.owner = panel;
        this.capture = pref;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = caseId;
        Unit unit = Unit.INSTANCE;

        PrefKeyCapture pref = capture;

        PrefKeyCapture.PrefKeyCaptureFragment panel = owner;
        switch (i) {
            case 0: {
                k1.l_2 composer = (k1.l_2) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(forced, shouldRun)) {
                    ThemeKt.ApplyTheme(false,
                            u1.h_2.d(-561186782, new KeyCaptureContent(panel, pref, 1), composerImpl),
                            composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            default: {
                k1.l_2 composer = (k1.l_2) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(forced, shouldRun)) {
                    a2.g_2 alignment = a2.b_2.J;
                    a2.o_2 modifierBase = a2.o_2.b;
                    a2.r_2 content = f2_2.c(g0.c_2.A(modifierBase, 16.0F, 12.0F), 1.0F);
                    g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, alignment, composerImpl, 48);
                    // Long.hashCode XORs the high and low halves, e.g. 0x100000002 gives 3. The
                    // result is passed on below.
                    int keyHash = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap = composerImpl.l();
                    a2.r_2 materialized = a2.a_2.c(content, composerImpl);
                    y2.h_2.A.getClass();
                    y2.f_2 nodeFactory = y2.g_2.b;
                    composerImpl.a0();
                    // The property updates after this branch run whether S selects k with
                    // nodeFactory or k0.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                    k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                    Integer valueOf = keyHash;
                    k1.r_2.x(y2.g_2.g, valueOf, composerImpl);
                    k1.r_2.u(composerImpl, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materialized, composerImpl);
                    // The key row is composed only while pendingKeys is non-empty. Both branches
                    // call X with their own key and close with p(false), keeping the calls paired.
                    if (!panel.pendingKeys.isEmpty()) {
                        composerImpl.X(-1612171761);
                        g0.f_2 spacing = new g0.f_2(8.0F, true, new e80.c_2(8));
                        // The row gets its own lambda with panel and pref, so it reads the current
                        // pendingKeys each time it is composed.
                        g0.c_2.c(f2_2.c(modifierBase, 1.0F), spacing, null, null, 0, 0,
                                u1.h_2.d(417603224, new ComposeSlotLambda(8, panel, pref), composerImpl),
                                composerImpl, 1572918, 60);
                        float f2 = 12.0F;
                        g0.c_2.h(f2_2.d(modifierBase, f2), composerImpl);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1611223254);
                        composerImpl.p(false);
                    }
                    ComposablesKt.configurableSurface(new StyledText(R.string.pref_hardware_buttons_action_press_hint, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, f2_2.c(modifierBase, 1.0F), composerImpl, 8, 100663296, 262142);
                    // p(true) is kept after every child, including the hint, and pairs with the
                    // node opened by a0 above.
                    composerImpl.p(true);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
        }
    }
}
