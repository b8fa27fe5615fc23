/*
 * Function2 that draws one store item row through StoreItemUtils.drawItemRow, using the captured
 * item, enabled state, content and padding.
 */
package app.store.items;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StoreItemWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 content;
    public final boolean enabled;
    public final StoreDataItem storeItem;
    public final float wrapperPadding;

    /**
     * The trailing int is accepted but not stored.
     */
    public StoreItemWrapper(StoreDataItem storeDataItem, boolean z, kotlin.jvm.functions.Function2 function2, float f, int i) {
        this.storeItem = storeDataItem;
        this.enabled = z;
        this.content = function2;
        this.wrapperPadding = f;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed value from the caller is ignored; a fixed mask of 433 goes through
        // updateChangedFlags on every call.
        StoreItemUtils.drawItemRow(this.storeItem, this.enabled, this.content, this.wrapperPadding, composer, RecomposeScopeImplKt.updateChangedFlags(433));
        return Unit.INSTANCE;
    }
}
