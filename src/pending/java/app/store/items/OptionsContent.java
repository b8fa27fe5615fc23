/*
 * A two-argument Compose lambda that calls owner.ListOfUpdates2 again with the items, extras, list
 * state and padding captured at construction. This is the shape used to restart a composable when
 * its scope is invalidated. Both caseId branches make the same call.
 */
package app.store.items;


import app.compose.lazy.w_2;

import java.util.List;

import kotlin.Unit;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class OptionsContent implements kotlin.jvm.functions.Function2 {
    public final int caseId;
    public final int flags;
    public final List extras;
    public final List items;
    public final CheckForUpdatesFragment owner;
    public final w_2 style;
    public final PaddingValues theme;

    public OptionsContent(CheckForUpdatesFragment owner, List items, List extras, androidx.compose.foundation.lazy.LazyListState style, PaddingValues theme, int flags, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.items = items;
        this.extras = extras;
        this.style = style;
        this.theme = theme;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit voidValue = Unit.INSTANCE;
        switch (this.caseId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 is set on the stored flags before updateChangedFlags; for example, flags 6
                // becomes 7. Compose treats that bit as a request to run the body again.
                this.owner.ListOfUpdates2(this.items, this.extras, this.style, this.theme, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return voidValue;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                this.owner.ListOfUpdates2(this.items, this.extras, this.style, this.theme, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return voidValue;
            }
        }
    }
}
