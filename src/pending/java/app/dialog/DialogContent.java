package app.dialog;

import k1.h0_2;

import app.request.z_2;

import theme.AppTheme;

/**
 * Index 0 wraps the content in AppTheme. Any other index emits a layout node that calls the
 * composable with the dialog.
 */
public final class DialogContent implements i50.n_2 {
    public final int index;
    public final i50.p_2 composable;
    public final SidePanelDialog dialog;

    public DialogContent(final i50.p_2 composable, final SidePanelDialog dialog, final int index) {
        this.index = index;
        this.composable = composable;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int index = this.index;
        final z_2 unit = z_2.a;
        final SidePanelDialog dialog = this.dialog;
        final i50.p_2 composable = this.composable;
        final k1.l_2 composer = (k1.l_2) o;
        final int flags = (Integer) o2;
        switch (index) {
            case 0: {
                // These flag bits go to O. When O returns false, R is called and nothing is
                // emitted.
                final boolean changed = (flags & 3) != 2;
                final int skipBit = flags & 1;
                final h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipBit, changed)) {
                    // The themed body is this same class with index 1.
                    AppTheme.ApplyTheme(false, u1.h_2.d(-1360618398, new DialogContent(composable, dialog, 1), composerImpl), composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
            default: {
                final boolean changed = (flags & 3) != 2;
                final int skipBit = flags & 1;
                final h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipBit, changed)) {
                    final a2.r_2 modifier = g0.f2_2.c(a2.o_2.b, 1.0F);
                    final g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
                    final int keyHash = Long.hashCode(composerImpl.T);
                    final u1.g_2 locals = composerImpl.l();
                    final a2.r_2 materialized = a2.a_2.c(modifier, composerImpl);
                    final y2.f_2 constructor = y2.g_2.b;
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(constructor);
                    } else {
                        composerImpl.k0();
                    }
                    // All node properties are set before the composable runs, and p(true) follows
                    // that call.
                    k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                    k1.r_2.x(y2.g_2.e, locals, composerImpl);
                    final Integer hash = keyHash;
                    k1.r_2.x(y2.g_2.g, hash, composerImpl);
                    k1.r_2.u(composerImpl, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materialized, composerImpl);
                    // Sent to the composable as its flags argument.
                    final Integer changedFlags = 6;
                    composable.m(g0.u_2.a, dialog, composerImpl, changedFlags);
                    composerImpl.p(true);
                } else {
                    composerImpl.R();
                }
                return unit;
            }
        }
    }
}
