package app.attr.editor;

import app.dialog.BaseComposeFragment;
import app.layers2.StyleComposables;
import app.layers2.StyleRulesFragment;
import app.state.keyed.ConnectionMonitor;
import app.tasks3.IconLambdas;

import java.util.List;

import k1.g2_2;

/**
 * Binds one list row; the constructor used fixes index, and index fixes which casts of host, state
 * and itemFactory are valid.
 */
public final class ItemContent implements i50.p_2 {
    public final int index;
    public final List items;
    public final cd0.c0_2 theme;
    public final kotlin.jvm.functions.Function2 itemFactory;
    public final BaseComposeFragment host;
    public final Object state;
    public final g2_2 dataSource;

    /**
     * Sets index 0, so state must be a ConnectionMonitor and host an AddEditEnumerationsFragment.
     */
    public ItemContent(List items, cd0.c0_2 theme, IconLambdas itemFactory, AddEditEnumerationsFragment host, ConnectionMonitor state, g2_2 dataSource) {
        this.index = 0;
        this.items = items;
        this.theme = theme;
        this.itemFactory = itemFactory;
        this.host = host;
        this.state = state;
        this.dataSource = dataSource;
    }

    @Override
    public final Object m(Object p1, Object p2, Object p3, Object p4) {
        switch (this.index) {
            case 0: {
                i0.c_2 scope = (i0.c_2) p1;
                int position = ((Number) p2).intValue();
                k1.l_2 composer = (k1.l_2) p3;
                int mask = ((Number) p4).intValue();
                // Bits already present in mask are kept, and only a missing pair is filled in. For
                // example, mask 0 with f true and d false becomes 4 | 16 = 20.
                if ((mask & 6) == 0) {
                    mask |= ((k1.h0_2) composer).f(scope) ? 4 : 2;
                }
                if ((mask & 48) == 0) {
                    mask |= ((k1.h0_2) composer).d(position) ? 32 : 16;
                }
                // With mask 20, 20 & 147 = 16, which is not 146, so O gets true; only a masked
                // value of exactly 146 passes false.
                if (((k1.h0_2) composer).O(mask & 1, (mask & 147) != 146)) {
                    // position must be a valid index into items, or List.get throws
                    // IndexOutOfBoundsException.
                    Object entry = items.get(position);
                    ((k1.h0_2) composer).X(-138453512);
                    Object content = ((IconLambdas) itemFactory).invoke(position, entry);
                    u1.c_2 block = u1.h_2.d(-1442713322, new CoroutineErrors(position, entry, (AddEditEnumerationsFragment) host, (ConnectionMonitor) state, dataSource), (k1.h0_2) composer);
                    // Keeps only bits 2, 4 and 8 of mask; mask 20 gives 4, so flags becomes
                    // 0x180004.
                    int flags = (mask & 14) | 0x180000;
                    ci.c_2.d(scope, theme, content, null, false, null, block, (k1.h0_2) composer, flags);
                    ((k1.h0_2) composer).p(false);
                } else {
                    ((k1.h0_2) composer).R();
                }
                return s40.z_2.a;
            }
            default: {
                i0.c_2 scope = (i0.c_2) p1;
                int position = ((Number) p2).intValue();
                k1.l_2 composer = (k1.l_2) p3;
                int mask = ((Number) p4).intValue();
                if ((mask & 6) == 0) {
                    mask |= ((k1.h0_2) composer).f(scope) ? 4 : 2;
                }
                if ((mask & 48) == 0) {
                    mask |= ((k1.h0_2) composer).d(position) ? 32 : 16;
                }
                if (((k1.h0_2) composer).O(mask & 1, (mask & 147) != 146)) {
                    Object entry = items.get(position);
                    ((k1.h0_2) composer).X(-1309825144);
                    Object content = ((StyleComposables) itemFactory).invoke(position, entry);
                    u1.c_2 block = u1.h_2.d(1478057149, new CoroutineErrors(position, entry, (StyleRulesFragment) host, dataSource, (List) state), (k1.h0_2) composer);
                    int flags = (mask & 14) | 0x180000;
                    ci.c_2.d(scope, theme, content, null, false, null, block, (k1.h0_2) composer, flags);
                    ((k1.h0_2) composer).p(false);
                } else {
                    ((k1.h0_2) composer).R();
                }
                return s40.z_2.a;
            }
        }
    }

    /**
     * Sets index 1, so state here is the List p rather than a ConnectionMonitor.
     */
    public ItemContent(List items, cd0.c0_2 theme, StyleComposables itemFactory, StyleRulesFragment host, g2_2 dataSource, List p) {
        this.index = 1;
        this.items = items;
        this.theme = theme;
        this.itemFactory = itemFactory;
        this.host = host;
        this.dataSource = dataSource;
        this.state = p;
    }
}
