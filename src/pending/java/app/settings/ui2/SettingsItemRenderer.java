package app.settings.ui2;

import java.util.List;

import app.tasks.u_2;

import app.dispatch4.TaskDispatcher;
import app.gis.actions.IndexedComposable;
import app.ui.helpers.UiHelpers;
import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.ui7.StyledText;

import app.ui.j3_2;
import app.ui.k4_2;

import com.dradenia.locus.settings.SettingsSection;

import app.ui.delegate.b0_2;
import app.ui.delegate.l0_2;

import k1.h0_2;

import app.request.z_2;

import theme.AppTheme;
import theme.Colors;

/**
 * Draws one settings section row at a list index: an icon card, highlighted when selected,
 * followed by a divider or a trailing spacer.
 */
public final class SettingsItemRenderer implements i50.p_2 {
    public final List items;
    public final int selectedIndex;
    public final boolean highlighted;
    public final i50.k onClick;
    public final List allItems;

    public SettingsItemRenderer(List items, int selectedIndex, boolean highlighted, i50.k onClick, List allItems) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.highlighted = highlighted;
        this.onClick = onClick;
        this.allItems = allItems;
    }

    @Override
    public Object m(Object base, Object indexArg, Object composerArg, Object changedArg) {
        int changed;
        Object item;
        k1.l_2 composer;

        i0.c_2 screenScope = (i0.c_2) base;
        int index = ((Number) indexArg).intValue();
        composer = (k1.l_2) composerArg;
        changed = ((Number) changedArg).intValue();
        // Bits 6 track the scope argument and bits 48 track index. If the caller left them
        // unknown, the slot is compared and 4/32 (changed) or 2/16 (same) is recorded.
        int hashCode = changed & 6;
        h0_2 composerImpl = (h0_2) composer;

        if (hashCode == 0) {
            hashCode = (composerImpl.f(screenScope) ? 4 : 2) | changed;
        } else {
            hashCode = changed;
        }
        if ((changed & 48) == 0) {
            boolean changedVal = composerImpl.d(index);
            hashCode |= changedVal ? 32 : 16;
        }

        // 147 masks both arguments' bits plus 128 and 1. A value of 146 means both are known
        // unchanged, so the body may be skipped through R().
        boolean check = (hashCode & 147) != 146;
        int mask1 = hashCode & 1;
        boolean shouldExecute = composerImpl.O(mask1, check);

        if (shouldExecute) {
            item = items.get(index);
            composerImpl.X(-1769070815);
            composerImpl.X(-1631136596);
            long background = h2.s.g;
            composerImpl.p(false);

            l0_2 shape = b0_2.b;
            a2.o_2 modifier = a2.o_2.b;
            a2.r_2 backgroundModifier = i0.c_2.a(screenScope, u_2.e(modifier, background, shape));

            g0.t_2 rowPolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);

            long currentKey = composerImpl.T;
            int key = Long.hashCode(currentKey);

            u1.g_2 slotTable = composerImpl.l();
            a2.r_2 resolved = a2.a_2.c(backgroundModifier, composerImpl);

            y2.h_2.A.getClass();
            y2.f_2 factory = y2.g_2.b;

            // S is true while inserting, so the node is created from factory; on recomposition the
            // existing node is reused.
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(factory);
            } else {
                composerImpl.k0();
            }

            k1.r_2.x(y2.g_2.f, rowPolicy, composerImpl);
            k1.r_2.x(y2.g_2.e, slotTable, composerImpl);

            Integer hash = key;
            k1.r_2.x(y2.g_2.g, hash, composerImpl);
            k1.r_2.u(composerImpl, y2.g_2.h);
            k1.r_2.x(y2.g_2.d, resolved, composerImpl);

            SettingsSection section = (SettingsSection) item;
            composerImpl.X(-1468339356);
            // A row is highlighted only when it is the selected index and highlighting is on.
            boolean isSelected = index == selectedIndex && highlighted;

            ResourceImage icon = new ResourceImage(section.index, null, 6);
            StyledText text = new StyledText(section.level, new StyledText[0], 0L, 252);

            h2.s color;
            if (isSelected) {
                composerImpl.X(783925577);
                Colors colors = (Colors) composerImpl.j(AppTheme.colorsLocal);
                color = j3_2.q(composerImpl, false, colors.onSecondaryContainer);
            } else {
                composerImpl.X(-1468085592);
                composerImpl.p(false);
                color = null;
            }

            IndexedComposable selectableModifier = new IndexedComposable(19, isSelected);
            a2.r_2 semanticsModifier = a2.a_2.a(modifier, selectableModifier);

            i50.k onClick = this.onClick;
            boolean clickChanged = composerImpl.f(onClick) | composerImpl.h(section);
            Object clickRemember = composerImpl.L();

            // The click action is rebuilt only when onClick or section changes, or when the slot
            // is still empty. Otherwise the remembered instance keeps the modifier stable.
            if (clickChanged || clickRemember == k1.k.a) {
                TaskDispatcher clickAction = new TaskDispatcher(19, onClick, section);
                composerImpl.h0(clickAction);
                clickRemember = clickAction;
            }

            a2.r_2 clickableModifier = u_2.k(semanticsModifier, false, null, (i50.a_2) clickRemember, 15);

            UiHelpers.ComposeIconCard(null, text, null, icon, null, color, false, false, clickableModifier, composerImpl, 64, 213);
            composerImpl.p(false);

            // divider between items, bottom spacing after the last one
            if (index < allItems.size() - 1) {
                composerImpl.X(-922359141);
                // The divider is inset 72 at the start and 16 at the end.
                ComposablesKt.drawSpacer(g0.c_2.D(modifier, 72.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                composerImpl.p(false);
            } else {
                composerImpl.X(-922205102);
                ComposablesKt.weightedColumnSpacer(k4_2.a, composerImpl);
                composerImpl.p(false);
            }

            // Closes the row node and the item's outer group, in that order.
            composerImpl.p(true);
            composerImpl.p(false);
            return z_2.a;
        }

        composerImpl.R();
        return z_2.a;
    }
}
