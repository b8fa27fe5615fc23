/*
 * Packs the arguments of one of three composable calls into a single Function2 so Compose can
 * re-run that call when it restarts the group. A constructor picks the target by setting caseIndex
 * and stores the arguments in six shared Object slots, whose meaning differs per target. invoke
 * then casts the slots back in the order that target expects and adds the Composer it receives.
 * Each branch returns the shared VoidValue instance.
 */
package app.background;

import app.request.VoidValue;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import app.ui7.MenuItemBase;


import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;



public final class ContentLambda implements Function2 {
    /**
     * 0 routes to the info dialog, 1 to the menu item row, and any other value, in practice 2, to
     * the two-line layout.
     */
    public final int caseIndex;
    public final Function0 content;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    /**
     * Change and default bit masks captured at construction and passed on at every restart; flags1
     * is forwarded unaltered.
     */
    public final int flags0;
    public final int flags1;

    /**
     * Here the slots follow parameter order: firstArg to thirdArg hold the three labels, fourthArg
     * the second callback, fifthArg the fourth label and sixthArg the last callback.
     */
    public ContentLambda(Function0 function0, StyledText labelSpec, StyledText labelSpec2, StyledText labelSpec3, Function0 function02, StyledText labelSpec4, Function0 function03, int flags0, int flags1) {
        this.caseIndex = 0;
        this.content = function0;
        this.firstArg = labelSpec;
        this.secondArg = labelSpec2;
        this.thirdArg = labelSpec3;
        this.fourthArg = function02;
        this.fifthArg = labelSpec4;
        this.sixthArg = function03;
        this.flags0 = flags0;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (this.caseIndex) {
            case 0: {
                Object obj3 = this.firstArg;
                Object obj4 = this.secondArg;
                Object obj5 = this.thirdArg;
                Object obj6 = this.fourthArg;
                Object obj7 = this.fifthArg;
                Object obj8 = this.sixthArg;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Setting bit 0 of the changed mask makes the restarted call recompose rather than
                // be skipped as unchanged.
                int y = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags0);
                int i = this.flags1;
                StyledText labelSpec = (StyledText) obj3;
                StyledText labelSpec2 = (StyledText) obj4;
                StyledText labelSpec3 = (StyledText) obj5;
                Function0 function0 = (Function0) obj6;
                DialogsKt.InfoDialog(this.content, labelSpec, labelSpec2, labelSpec3, function0, (StyledText) obj7, (Function0) obj8, composer, y, i);
                return voidValue;
            }
            case 1: {
                Object obj9 = this.firstArg;
                Object obj10 = this.secondArg;
                Object obj11 = this.thirdArg;
                Object obj12 = this.fourthArg;
                Object obj13 = this.fifthArg;
                Object obj14 = this.sixthArg;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int y2 = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags0);
                int i2 = this.flags1;
                // The menu item comes from fourthArg even though it is the first argument here,
                // and content goes in fifth position. This matches how the second constructor
                // filled the slots, so the two must change together.
                ComposablesKt.MenuItemRow((MenuItemBase) obj12, (StyledText) obj9, (StyledText) obj10, (StyledText) obj11, this.content, (Modifier) obj14, (Function3) obj13, composer2, y2, i2);
                return voidValue;
            }
            default: {
                Object obj15 = this.firstArg;
                Object obj16 = this.secondArg;
                Object obj17 = this.thirdArg;
                Object obj18 = this.fourthArg;
                Object obj19 = this.fifthArg;
                Object obj20 = this.sixthArg;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int y3 = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags0);
                int i3 = this.flags1;
                // The two composable lambdas sit in fourthArg and sixthArg and the modifier in
                // thirdArg, as the third constructor stored them. Moving a slot in only one place
                // compiles, but fails with a ClassCastException once this branch runs.
                ComposablesKt.TwoLineLayout((ComposableLambda) obj18, (ComposableLambda) obj20, (Function2) obj15, (Function2) obj16, this.content, (Modifier) obj17, (Function3) obj19, composer3, y3, i3);
                return voidValue;
            }
        }
    }

    /**
     * Slot layout for the menu row: labels in firstArg to thirdArg, the menu item in fourthArg,
     * the Function3 in fifthArg and the modifier in sixthArg.
     */
    public ContentLambda(MenuItemBase menuItemBase, StyledText labelSpec, StyledText labelSpec2, StyledText labelSpec3, Function0 function0, Modifier layoutModifier, Function3 composableFunction3, int flags0, int flags1) {
        this.caseIndex = 1;
        this.fourthArg = menuItemBase;
        this.firstArg = labelSpec;
        this.secondArg = labelSpec2;
        this.thirdArg = labelSpec3;
        this.content = function0;
        this.sixthArg = layoutModifier;
        this.fifthArg = composableFunction3;
        this.flags0 = flags0;
        this.flags1 = flags1;
    }

    public ContentLambda(ComposableLambda composableLambda, ComposableLambda composableLambda2, Function2 function2, Function2 function22, Function0 function0, Modifier layoutModifier, Function3 composableFunction3, int flags0, int flags1) {
        this.caseIndex = 2;
        this.fourthArg = composableLambda;
        this.sixthArg = composableLambda2;
        this.firstArg = function2;
        this.secondArg = function22;
        this.content = function0;
        this.thirdArg = layoutModifier;
        this.fifthArg = composableFunction3;
        this.flags0 = flags0;
        this.flags1 = flags1;
    }
}
