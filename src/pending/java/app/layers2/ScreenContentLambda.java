/*
 * Restart lambda for three composables chosen by kind: 0 calls AddEditRuleFragment.LabeledField, 1
 * calls ComposablesKt.SplitPane, and any other value calls StatusIconKt.drawAvatarImage. Five
 * untyped slots and two ints hold the captured arguments, and invoke casts them back according to
 * kind.
 */
package app.layers2;

import app.ui.content.ObservableState;
import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.MenuItemBase;
import app.ui7.ScrollDirection;
import app.ui7.StatusIconKt;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * In kind 0 firstInt is a LabeledField argument and secondInt the changed mask; in the other
     * kinds firstInt is the changed mask and secondInt is passed through unchanged as the last
     * argument.
     */
    public final int firstInt;
    public final int secondInt;

    /**
     * Used for kinds 1 and 2; the five objects must be given in the order that kind's call casts
     * them, or invoke throws ClassCastException.
     */
    public ScreenContentLambda(Object first, Object second, Object third, Object fourth, Modifier layoutModifier, int i, int i2, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = layoutModifier;
        this.firstInt = i;
        this.secondInt = i2;
    }

    /**
     * Always builds kind 0. composeState goes into fifth and observableState2 into fourth, which
     * invoke reads back as content and action, so LabeledField receives them in this constructor's
     * parameter order.
     */
    public ScreenContentLambda(AddEditRuleFragment owner, int i, ComposableLambda composableLambda, ObservableState observableState, State composeState, ObservableState observableState2, int changedMask) {
        this.kind = 0;
        this.first = owner;
        this.firstInt = i;
        this.second = composableLambda;
        this.third = observableState;
        this.fifth = composeState;
        this.fourth = observableState2;
        this.secondInt = changedMask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        int firstInt = this.firstInt;
        switch (kind) {
            case 0: {
                AddEditRuleFragment owner = (AddEditRuleFragment) first;
                ComposableLambda composable = (ComposableLambda) second;
                ObservableState label = (ObservableState) third;
                State content = (State) fifth;
                ObservableState action = (ObservableState) fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                owner.LabeledField(firstInt, composable, label, content, action, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return unit;
            }
            case 1: {
                kotlin.jvm.functions.Function2 setUnit = (kotlin.jvm.functions.Function2) first;
                kotlin.jvm.functions.Function2 Label = (kotlin.jvm.functions.Function2) second;
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) third;
                ScrollDirection action = (ScrollDirection) fourth;
                Modifier layoutModifier = (Modifier) fifth;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // firstInt with bit 0 set becomes the changed mask; secondInt goes through as is.
                ComposablesKt.SplitPane(setUnit, Label, content, action, layoutModifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), this.secondInt);
                return unit;
            }
            default: {
                MenuItemBase menuItemBase = (MenuItemBase) first;
                IconSize iconSize = (IconSize) second;
                w2.o_2 contentScale = (w2.o_2) third;
                String str = (String) fourth;
                Modifier layoutModifier = (Modifier) fifth;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                StatusIconKt.drawAvatarImage(menuItemBase, iconSize, contentScale, str, layoutModifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), this.secondInt);
                return unit;
            }
        }
    }
}
