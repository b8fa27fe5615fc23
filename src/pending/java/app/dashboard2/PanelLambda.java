package app.dashboard2;

import com.dradenia.gis.t4gis.R;

import app.common.ResourceStrings;
import app.dashboard.PanelModifierFactory;

import g0.f2_2;
import g0.j2_2;
import g0.k1_2;
import g0.s2_2;

import app.ui.delegate.b0_2;

import java.util.WeakHashMap;

import k1.g2_2;
import k1.h0_2;

import app.request.z_2;

import theme.AppTheme;

/**
 * Composable content of the dashboard panel: variant 0 wraps the panel in the app theme,
 * any other variant lays out the panel column with its animated divider rows.
 */
public final class PanelLambda implements i50.n_2 {

    public final int variant;

    public final DashboardTopPanel panel;

    public PanelLambda(DashboardTopPanel panel, int variant) {
        this.variant = variant;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        z_2 unit = z_2.a;
        DashboardTopPanel panel = this.panel;
        switch (variant) {
            case 0: {
                k1.l_2 composer = (k1.l_2) composerArg;
                int changed = (Integer) changedArg;
                // shouldRun is false only when the low two bits of changed equal 2, e.g. changed=2
                // gives false and changed=3 gives true.
                boolean shouldRun = (changed & 3) != 2;
                int flag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(flag, shouldRun)) {
                    // Variant 0 passes variant 1 of the same panel as the theme content, so the
                    // column is always composed inside AppTheme.
                    AppTheme.Content(false, u1.h_2.d(815176206, new PanelLambda(panel, 1), composerImpl), composerImpl,
                            48, 1);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            default: {
                k1.l_2 composer = (k1.l_2) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldRun = (changed & 3) != 2;
                int flag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(flag, shouldRun)) {
                    // This visibility state is read further down to decide whether the divider
                    // rows are shown.
                    g2_2 visibleState = androidx.compose.runtime.d_2.b(panel.visibility, composerImpl, 0, 1);
                    // The background colour comes from the color_view_above_media resource. The
                    // insets and the PanelModifierFactory are layered on top of this background.
                    a2.r_2 background = a0.u_2.e(f2_2.c(a2.o_2.b, 1.0F),
                            b0_2.c(ResourceStrings.getColor(R.color.color_view_above_media)), b0_2.b);
                    WeakHashMap insetsHolders = s2_2.w;
                    j2_2 insets = g0.q_2.g(composerImpl).l;
                    a2.r_2 panelModifier = a2.a_2.a(
                            g0.c_2.y(background, g0.c_2.j(new k1_2(insets, 15), composerImpl)),
                            new PanelModifierFactory(panel));
                    g0.t_2 columnPolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
                    int keyHash = Long.hashCode(composerImpl.T);
                    u1.g_2 locals = composerImpl.l();
                    a2.r_2 materialized = a2.a_2.c(panelModifier, composerImpl);
                    y2.f_2 nodeFactory = y2.g_2.b;
                    // emit the layout node of the column
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    // These setters, the node emission above and p(true) at the end form one
                    // block. The rows are emitted in between, so they end up inside this column.
                    k1.r_2.x(y2.g_2.f, columnPolicy, composerImpl);
                    k1.r_2.x(y2.g_2.e, locals, composerImpl);
                    Integer keyHashValue = keyHash;
                    k1.r_2.x(y2.g_2.g, keyHashValue, composerImpl);
                    k1.r_2.u(composerImpl, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materialized, composerImpl);
                    boolean visible = (Boolean) visibleState.getValue();
                    u1.c_2 rowsContent = u1.h_2.d(976815872, new PrefPanelLambda(panel, 0), composerImpl);
                    // rowsContent is variant 0 of PrefPanelLambda. The visible flag taken from
                    // visibleState decides whether it is shown.
                    x.h_2.d(g0.u_2.a, visible, null, null, null, null, rowsContent, composerImpl, 1572870);
                    composerImpl.p(true);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
        }
    }
}
