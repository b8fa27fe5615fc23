/*
 * Re-invokes one of the owner's three sections with the scope, slot and flag value captured at
 * creation. Kind 0 calls AttributeFilter, 1 calls StyleSection and any other value calls
 * ContentCard. The changed argument given to invoke is ignored.
 */
package app.layers2;

import app.tasks.TransformEffect;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RuleSlotLambda implements Function2 {

    public final int kind;

    public final AddEditRuleFragment owner;

    public final TransformEffect scope;

    public final PaddingValues slot;

    public final int index;

    public RuleSlotLambda(AddEditRuleFragment fragment, TransformEffect scope, PaddingValues slot, int index, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.scope = scope;
        this.slot = slot;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                // index | 1 forces bit 0 on before updateChangedFlags; for example index 6 becomes
                // 7, while 7 stays 7.
                this.owner.AttributeFilter(this.scope, this.slot, composer, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            case 1:
                this.owner.StyleSection(this.scope, this.slot, composer, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
            default:
                this.owner.ContentCard(this.scope, this.slot, composer, RecomposeScopeImplKt.updateChangedFlags(this.index | 1));
                return Unit.INSTANCE;
        }
    }
}
