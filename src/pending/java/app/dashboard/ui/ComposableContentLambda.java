/*
 * Holds the arguments for one of four composable calls and replays that call when invoked as a
 * two-argument function with a Composer and a changed value. A constructor fixes the tag and fills
 * the generic fields. invoke reads the tag, casts each field back to the type that tag expects,
 * and forwards it along with the composer. The fields are shared slots, so the same field holds a
 * different kind of value per tag. Building with a tag whose slots hold the wrong types fails with
 * a ClassCastException only when invoke runs.
 */
package app.dashboard.ui;

import java.util.List;

import k80.w0_2;

import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.MenuItemBase;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ComposableContentLambda implements kotlin.jvm.functions.Function2 {
    public final int tag;
    public final Object target;
    public final Object stateHolder;
    public final int flags;
    public final boolean enabled;
    /**
     * Holds the content lambda for tags 0 to 2, and a Modifier only for the default tag.
     */
    public final Object modifier;
    public final int changedFlags;

    /**
     * Builds tag 0, where flags is passed to DateTimeField as an ordinary argument and
     * changedFlags is the value adjusted at invoke.
     */
    public ComposableContentLambda(ConditionEditors conditionEditors, w0_2 valueFlow, int flags, boolean enabled, ComposableLambda content, int changedFlags) {
        this.tag = 0;
        this.target = conditionEditors;
        this.stateHolder = valueFlow;
        this.flags = flags;
        this.enabled = enabled;
        this.modifier = content;
        this.changedFlags = changedFlags;
    }

    public ComposableContentLambda(kotlin.jvm.functions.Function0 onClick, boolean enabled, Modifier layoutModifier, ComposableLambda content, int flags, int changedFlags) {
        this.tag = 2;
        this.target = onClick;
        this.enabled = enabled;
        this.stateHolder = layoutModifier;
        this.modifier = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    /**
     * General constructor; tag 1 and the default tag can be built only through it, since the other
     * two constructors fix tag 0 and tag 2.
     */
    public ComposableContentLambda(Object target, Object stateHolder, boolean enabled, Object modifier, int flags, int changedFlags, int tag) {
        this.tag = tag;
        this.target = target;
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        int tag = this.tag;
        int flags = this.flags;
        Unit unit = Unit.INSTANCE;
        // the tag selects which composable call this lambda forwards to
        switch (tag) {
            case 0: {
                ConditionEditors conditionEditors = (ConditionEditors) this.target;
                w0_2 valueFlow = (w0_2) this.stateHolder;
                boolean enabled = this.enabled;
                ComposableLambda content = (ComposableLambda) this.modifier;
                // The incoming changed value is only cast to Integer and null-checked; the flags
                // passed on come from the captured fields, not from it.
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                conditionEditors.DateTimeField(valueFlow, flags, enabled, content, composer, updatedFlags);
                return unit;
            }
            case 1: {
                Modifier layoutModifier = (Modifier) this.target;
                a2.d_2 alignment = (a2.d_2) this.stateHolder;
                ComposableLambda content = (ComposableLambda) this.modifier;
                boolean enabled = this.enabled;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                // From tag 1 on, flags is the value put through updateChangedFlags with its low
                // bit set, and changedFlags goes in unchanged as the last argument, the reverse of
                // tag 0.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                g0.c_2.a(layoutModifier, alignment, enabled, content, composer, updatedFlags, this.changedFlags);
                return unit;
            }
            case 2: {
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.target;
                Modifier layoutModifier = (Modifier) this.stateHolder;
                ComposableLambda content = (ComposableLambda) this.modifier;
                boolean enabled = this.enabled;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ComposablesKt.optionalContentBlock(onClick, enabled, layoutModifier, content, composer, updatedFlags, this.changedFlags);
                return unit;
            }
            // Any tag other than 0, 1 or 2 lands here and calls OverflowMenu with a MenuItemBase,
            // a List and a Modifier.
            default: {
                MenuItemBase menuItemBase = (MenuItemBase) this.target;
                List list = (List) this.stateHolder;
                boolean enabled = this.enabled;
                Modifier layoutModifier = (Modifier) this.modifier;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ComposablesKt.OverflowMenu(menuItemBase, list, enabled, layoutModifier, composer, updatedFlags, this.changedFlags);
                return unit;
            }
        }
    }
}
