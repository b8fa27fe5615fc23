package app.backup;

import app.ui.j3_2;

import com.dradenia.gis.t4gis.R;

import g0.f2_2;

import k1.g2_2;
import k1.y0_2;

import rows.RowContentLambda;
import rows.RowSingletons;

import theme.Colors;
import theme.Locals;

import uikit.Components;
import uikit.UiText;

import utils.Res;
import utils.UnitsFormatter;

/**
 * first is the required size and second the free size. d reads them that way and passes them to
 * RowContentLambda in the same order.
 */
public final class SpaceInfoLambda implements i50.o_2 {
    public final int kind;
    public final g2_2 first;
    public final g2_2 second;

    public SpaceInfoLambda(y0_2 first, y0_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object d(Object o1, Object o2, Object o3) {
        s40.z_2 unit = s40.z_2.a;
        g2_2 freeSpace = second;
        g2_2 requiredSpace = first;
        switch (kind) {
            case 0:
                {
                    k1.l_2 l_ = (k1.l_2) o2;
                    int changed = (Integer) o3;
                    // Same skip rule as elsewhere: changed 16 skips, 17 and 0 compose.
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    k1.h0_2 composer = (k1.h0_2) l_;
                    if (composer.O(force, shouldCompose)) {
                        Long required = (Long) requiredSpace.getValue();
                        a2.o_2 modifier = a2.o_2.b;
                        // Both sizes must be non-null. While either is null, a full-width linear
                        // progress is shown instead.
                        if (required != null && (Long) freeSpace.getValue() != null) {
                            composer.X(-1502874904);
                            g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                            int hashCode = Long.hashCode(composer.T);
                            u1.g_2 locals = composer.l();
                            a2.r_2 materialized = a2.a_2.c(modifier, composer);
                            y2.f_2 nodeFactory = y2.g_2.b;
                            // k(nodeFactory) runs when composer.S is true, k0() otherwise. The
                            // setters below must follow it, and p(true) further down pairs with
                            // it.
                            composer.a0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.k0();
                            }
                            k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                            k1.r_2.x(y2.g_2.e, locals, composer);
                            Integer compositeKey = hashCode;
                            k1.r_2.x(y2.g_2.g, compositeKey, composer);
                            k1.r_2.u(composer, y2.g_2.h);
                            k1.r_2.x(y2.g_2.d, materialized, composer);
                            String requiredLabel = Res.getString(R.string.required_space);
                            UnitsFormatter formatter = UnitsFormatter.INSTANCE;
                            Long requiredValue = (Long) requiredSpace.getValue();
                            String requiredText = j3_2.s(requiredLabel, ": ",
                                    UnitsFormatter.formatSize(formatter, requiredValue, 6));
                            Components.text(new UiText(requiredText, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                                    0, null, null, null, composer, 8, 0, 524286);
                            // The sizes are read again from state here. freeSpace was non-null at
                            // the check above.
                            Long requiredBytes = (Long) requiredSpace.getValue();
                            long requiredLong = requiredBytes;
                            Long freeBytes = (Long) freeSpace.getValue();
                            // warn when the free space is not enough
                            if (requiredLong > freeBytes) {
                                // Equal sizes do not warn. For example, required 5,000,000 and
                                // free 3,000,000 shows the free size in the warning colour.
                                composer.X(-838788493);
                                String freeLabel = Res.getString(R.string.free_disk_space);
                                Long freeValue = (Long) freeSpace.getValue();
                                String freeText = j3_2.s(freeLabel, ": ",
                                        UnitsFormatter.formatSize(formatter, freeValue, 6));
                                Components.text(new UiText(freeText, 0),
                                        ((Colors) composer.j(Locals.colors)).text.warning, 0L, null, null, 0L, null,
                                        0L, 0, false, 0, 0, null, null, null, composer, 8, 0, 524284);
                                composer.p(false);
                            } else {
                                composer.X(-838501154);
                                composer.p(false);
                            }
                            // p(true) pairs with the node opened above and p(false) with
                            // X(-1502874904). Swapping them or returning between them leaves the
                            // composer unbalanced.
                            composer.p(true);
                            composer.p(false);
                        } else {
                            composer.X(-1502272543);
                            Components.linearProgress(null, 0L, 0L, 0, f2_2.c(modifier, 1.0F), composer, 24576, 15);
                            composer.p(false);
                        }
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    k1.l_2 l_ = (k1.l_2) o2;
                    int changed = (Integer) o3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int force = changed & 1;
                    k1.h0_2 composer = (k1.h0_2) l_;
                    if (composer.O(force, shouldCompose)) {
                        // Passes required first, then free, the same order this class stores them.
                        u1.c_2 content = u1.h_2.d(1675014690, new RowContentLambda(requiredSpace, freeSpace, 0), composer);
                        j7.u_2.d(null, RowSingletons.headline, content, RowSingletons.trailing, null, false, 0.0F,
                                null, false, false, null, composer, 3504, 0, 2033);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}
