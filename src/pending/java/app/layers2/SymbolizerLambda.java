/*
 * Re-invokes the owner's NameField when kind is 0 and TopBar for any other kind. Each call passes
 * updateChangedFlags(index | 1) ahead of the composer, and the second invoke argument is ignored.
 */
package app.layers2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SymbolizerLambda implements Function2 {

    public final int kind;
    public final AddEditRuleFragment owner;
    public final int index;

    public SymbolizerLambda(AddEditRuleFragment fragment, int index, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                // Here the flags come first and the composer second, the opposite of the section
                // calls in RuleSlotLambda.
                this.owner.NameField(RecomposeScopeImplKt.updateChangedFlags(this.index | 1), composer);
                return Unit.INSTANCE;
            default:
                this.owner.TopBar(RecomposeScopeImplKt.updateChangedFlags(this.index | 1), composer);
                return Unit.INSTANCE;
        }
    }
}
