/*
 * Re-invokes one of four composables with stored arguments. Kind 0 calls
 * StyleRulesFragment.RuleRow, kind 1 showLabeledCard, kind 2 showDropdownMenu, and any other kind
 * EmptyStateView. Each constructor puts its arguments into the shared generic fields, and invoke
 * casts them back by kind. Every branch passes its stored flags with the low bit set through
 * updateChangedFlags.
 */
package app.layers2;

import app.ui7.ComposablesKt;
import app.ui7.MenuItemBase;
import app.ui7.SizedSpec;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.project.layers.styles.sld.Rule;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class StyleLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The first and third constructors fix kind at 0 and 1. The generic constructor takes kind
     * from its last argument, so the types it receives must match the branch that kind selects, or
     * the casts in invoke throw.
     */
    public final int kind;
    public final boolean flag;
    /**
     * For kind 0, these are the changed flags given to RuleRow. For the other kinds, this is
     * forwarded as the callee's final int argument.
     */
    public final int mode;
    /**
     * For kind 0, the rule's position given to RuleRow. For the other kinds, the changed flags,
     * sent again with the low bit set.
     */
    public final int index;
    /**
     * Holds a Rule for kind 0 and a Modifier for every other kind.
     */
    public final Object rule;
    /**
     * Holds an Attribute for kind 0. For every other kind it holds the content argument, which is
     * cast to ComposableLambda or Function0 depending on the branch.
     */
    public final Object attribute;
    public final Object first;
    public final Object second;

    public StyleLambda(StyleRulesFragment styleRulesFragment, cd0.n_2 itemScope, Rule rule, Attribute attribute, int i, boolean z, int i2) {
        this.kind = 0;
        this.first = styleRulesFragment;
        this.second = itemScope;
        this.rule = rule;
        this.attribute = attribute;
        this.index = i;
        this.flag = z;
        this.mode = i2;
    }

    public StyleLambda(Object obj, Object obj2, boolean z, Modifier modifier, s40.c_2 content, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
        this.rule = modifier;
        this.attribute = content;
        this.index = i;
        this.mode = i2;
    }

    public StyleLambda(boolean z, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, Modifier modifier, ComposableLambda composableLambda, int i, int i2) {
        this.kind = 1;
        this.flag = z;
        this.first = function0;
        this.second = function02;
        this.rule = modifier;
        this.attribute = composableLambda;
        this.index = i;
        this.mode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj3 = this.second;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The OR with 1 sets the low bit before updateChangedFlags. For example, a mode of
                // 0 becomes 1, and a mode of 6 becomes 7.
                int changedInstance = RecomposeScopeImplKt.updateChangedFlags(this.mode | 1);
                ((StyleRulesFragment) this.first).RuleRow((cd0.n_2) obj3, (Rule) this.rule, (Attribute) this.attribute, i, this.flag, composer, changedInstance);
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedInstance2 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                Object obj4 = this.rule;
                ComposablesKt.showLabeledCard(this.flag, (kotlin.jvm.functions.Function0) this.first, (kotlin.jvm.functions.Function0) obj3, (Modifier) obj4, (ComposableLambda) this.attribute, composer2, changedInstance2, this.mode);
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedInstance3 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                Object obj5 = this.rule;
                ComposablesKt.showDropdownMenu((MenuItemBase) this.first, (SizedSpec) obj3, this.flag, (Modifier) obj5, (kotlin.jvm.functions.Function0) this.attribute, composer3, changedInstance3, this.mode);
                return unit;
            default:
                // Reached for any kind other than 0, 1 and 2. Here first and second must both be
                // Function3.
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedInstance4 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                Object obj6 = this.rule;
                ComposableLambda composableLambda = (ComposableLambda) this.attribute;
                ComposablesKt.EmptyStateView((kotlin.jvm.functions.Function3) this.first, (kotlin.jvm.functions.Function3) obj3, this.flag, (Modifier) obj6, composableLambda, composer4, changedInstance4, this.mode);
                return unit;
        }
    }
}
