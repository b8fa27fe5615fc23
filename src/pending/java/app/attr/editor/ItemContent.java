/*
 * A Function4 that draws item content for a reorderable lazy list, in one of two setups chosen by
 * the constructor. Index 0 draws the enumeration rows of AddEditEnumerationsFragment, and index 1
 * draws the style rule rows of StyleRulesFragment. For each position it looks up the item, asks
 * itemFactory for the value used as the item's key, and wraps a CoroutineErrors row in
 * ReorderableItem with the shared ReorderableLazyListState. It fills in the changed-flag bits for
 * scope and position before deciding whether the composer may skip the whole item.
 */
package app.attr.editor;

import app.dialog.BaseComposeFragment;
import app.layers2.StyleComposables;
import app.layers2.StyleRulesFragment;
import app.state.keyed.ConnectionMonitor;
import app.tasks3.IconLambdas;
import sh.calvin.reorderable.ReorderableLazyListState;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class ItemContent implements kotlin.jvm.functions.Function4 {
    public final int index;
    public final List items;
    /**
     * Receives the ReorderableLazyListState from the constructor and is passed on to every
     * ReorderableItem, so all rows share one reorder state.
     */
    public final cd0.c0_2 theme;
    public final kotlin.jvm.functions.Function2 itemFactory;
    public final BaseComposeFragment host;
    /**
     * Holds a ConnectionMonitor for index 0 and a List for index 1. Each branch casts it back, so
     * the constructor used must match the branch that runs.
     */
    public final Object state;
    public final State dataSource;

    public ItemContent(List items, ReorderableLazyListState theme, IconLambdas itemFactory, AddEditEnumerationsFragment host, ConnectionMonitor state, State dataSource) {
        this.index = 0;
        this.items = items;
        this.theme = theme;
        this.itemFactory = itemFactory;
        this.host = host;
        this.state = state;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (this.index) {
            case 0: {
                i0.c_2 scope = (i0.c_2) p1;
                int position = ((Number) p2).intValue();
                Composer composer = (Composer) p3;
                int mask = ((Number) p4).intValue();
                // When the caller left the scope bits (mask & 6) unset, they are filled from
                // composer.changed: 4 if the scope changed, 2 if not. The position bits (mask &
                // 48) are filled the same way with 32 or 16.
                if ((mask & 6) == 0) {
                    mask |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
                }
                if ((mask & 48) == 0) {
                    mask |= ((ComposerImpl) composer).changed(position) ? 32 : 16;
                }
                // Example: mask arrives as 0, the scope is unchanged and the position changed.
                // mask becomes 2 | 32 = 34, and 34 & 147 = 2, which is not 146, so the item is
                // composed. Only when the masked bits equal 146 and the composer is skipping does
                // the code jump to the group end.
                if ((mask & 147) != 146 || !((ComposerImpl) composer).getSkipping()) {
                    // position must lie within items, because List.get throws for an index out of
                    // range.
                    Object entry = items.get(position);
                    ((ComposerImpl) composer).startReplaceGroup(-138453512);
                    // The factory receives both the position and the entry. Its result becomes the
                    // third argument of ReorderableItem, which the library uses as the item key.
                    Object content = ((IconLambdas) itemFactory).invoke(position, entry);
                    ComposableLambda block = ComposableLambdaKt.composableLambda((ComposerImpl) composer, -1442713322, true, new CoroutineErrors(position, entry, (AddEditEnumerationsFragment) host, (ConnectionMonitor) state, dataSource));
                    // Only the scope bits (mask & 14) are forwarded, combined with a fixed flag
                    // set. For example, a mask of 34 gives flags of 2 | 0x180000.
                    int flags = (mask & 14) | 0x180000;
                    sh.calvin.reorderable.ReorderableLazyListKt.ReorderableItem(scope, theme, content, null, false, null, (kotlin.jvm.functions.Function4) block, (ComposerImpl) composer, flags, 56);
                    ((ComposerImpl) composer).endReplaceGroup();
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                i0.c_2 scope = (i0.c_2) p1;
                int position = ((Number) p2).intValue();
                Composer composer = (Composer) p3;
                int mask = ((Number) p4).intValue();
                if ((mask & 6) == 0) {
                    mask |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
                }
                if ((mask & 48) == 0) {
                    mask |= ((ComposerImpl) composer).changed(position) ? 32 : 16;
                }
                if ((mask & 147) != 146 || !((ComposerImpl) composer).getSkipping()) {
                    Object entry = items.get(position);
                    ((ComposerImpl) composer).startReplaceGroup(-1309825144);
                    Object content = ((StyleComposables) itemFactory).invoke(position, entry);
                    // Built the same way as index 0, but the row receives the StyleRulesFragment,
                    // the data source and the List held in state.
                    ComposableLambda block = ComposableLambdaKt.composableLambda((ComposerImpl) composer, 1478057149, true, new CoroutineErrors(position, entry, (StyleRulesFragment) host, dataSource, (List) state));
                    int flags = (mask & 14) | 0x180000;
                    sh.calvin.reorderable.ReorderableLazyListKt.ReorderableItem(scope, theme, content, null, false, null, (kotlin.jvm.functions.Function4) block, (ComposerImpl) composer, flags, 56);
                    ((ComposerImpl) composer).endReplaceGroup();
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The form with StyleComposables selects index 1. Its last argument, p, is stored in state,
     * while dataSource keeps its own field.
     */
    public ItemContent(List items, ReorderableLazyListState theme, StyleComposables itemFactory, StyleRulesFragment host, State dataSource, List p) {
        this.index = 1;
        this.items = items;
        this.theme = theme;
        this.itemFactory = itemFactory;
        this.host = host;
        this.dataSource = dataSource;
        this.state = p;
    }
}
