/*
 * Item content for a lazy list. For a scope and an index, it looks up the item, gets its key from
 * keyProvider, and wraps a SensorListItem in a composable lambda, which it passes with headerState
 * to ci.c_2.d. Changed flags are filled in for the scope (bits 0x06) and the index (bits 0x30)
 * before the skip check. The SensorListItem receives the index, the item, the params, the panel
 * spec, the selected list and the favorites set.
 */
package app.sensors4;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.editor.c0_2;

import app.compose.lazy.c_2;

import kotlin.jvm.functions.Function4;

import app.range.g0_2;

import java.util.List;
import java.util.Set;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SensorListContent implements Function4 {

    public final c0_2 headerState;
    public final g0_2 keyProvider;
    public final SensorListParams state;

    public final List items;
    public final SnapshotStateList selected;
    public final Set favorites;
    public final SensorPanelSpec callbacks;

    public SensorListContent(
            List items,
            c0_2 headerState,
            g0_2 keyProvider,
            SensorListParams state,
            SensorPanelSpec callbacks,
            SnapshotStateList selected,
            Set favorites
    ) {
        this.items = items;
        this.headerState = headerState;
        this.keyProvider = keyProvider;
        this.state = state;
        this.callbacks = callbacks;
        this.selected = selected;
        this.favorites = favorites;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Unit result = Unit.INSTANCE;
        c_2 screenScope = (c_2) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        if ((intValue2 & 0b0110) == 0) {
            i = ((ComposerImpl) composer).changed(screenScope) ? 0b0100
                    : 0b0010;
            i |= intValue2;
        } else {
            i = intValue2;
        }
        // The index slot is filled the same way: 0x20 if the index changed since the last
        // composition, 0x10 if not.
        if ((intValue2 & 0b00110000) == 0) {
            i |= ((ComposerImpl) composer).changed(intValue) ? 0b00100000
                    : 0b00010000;
        }
        // Skipping needs i & 0x93 == 0x92. For example, i = 0x92 skips on a skipping composer,
        // while 0x12 or 0x94 runs the body. Bit 0x80 can only come from the caller's flags,
        // because nothing here sets it.
        if ((i & 0b10010011) != 0b10010010 || !((ComposerImpl) composer).getSkipping()) {
            // items.get throws when the index is outside the list.
            final Object obj5 = items.get(intValue);
            ((ComposerImpl) composer).startReplaceGroup(-1309825144);
            // The key is computed from both the index and the item, so the same item at a
            // different index can get a different key.
            Object m = keyProvider.invoke(intValue, obj5);
            SensorListParams state = this.state;
            SensorPanelSpec callbacks = this.callbacks;
            SnapshotStateList selectedFlow = this.selected;
            Set onSelect = this.favorites;
            // The lambda is created with a fixed key and tracking on, and it captures the current
            // index and item for the row it draws.
            ComposableLambda composableLambda = ComposableLambdaKt.composableLambda((ComposerImpl) composer, 1478057149, true, new SensorListItem(
                            intValue,
                            obj5,
                            state,
                            callbacks,
                            selectedFlow,
                            onSelect
                    ));
            // Only the scope's flag bits (i & 14) are passed on, combined with the fixed value
            // 0x180000.
            ci.c_2.d(
                    screenScope,
                    headerState,
                    m,
                    null,
                    false,
                    null,
                    composableLambda,
                    (ComposerImpl) composer,
                    ((i & 14) | 0x180000)
            );
            ((ComposerImpl) composer).endReplaceGroup();
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return result;
    }

}
