/*
 * Stores the arguments of one of three toolbar render calls and replays that call when invoked
 * with a Composer and a boxed changed int, returning Unit. Each constructor fixes kind and fills
 * the shared fields. Action, modifier, enabled and content mean the same thing for every kind,
 * while firstArg to fourthArg hold values that depend on the kind. invoke switches on kind, casts
 * those slots back to the types its target expects, and calls renderActionToolbar,
 * renderStyledToolbar or renderSlottedToolbar on DefaultToolbarHost with updated changed flags.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ComposeArgsAdapter implements kotlin.jvm.functions.Function2 {

    /**
     * Set only by the constructors: 0 for the style-based call, 1 for the colors-and-elevation
     * call and 2 for the slotted call. invoke switches on it to choose the target.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * The four generic slots change type with kind. Kind 0 stores shape, style, border and
     * padding. Kind 1 stores shape, colors, border in the third slot and elevation in the fourth.
     * Kind 2 stores the two slot lambdas, then style and padding.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final ComposableLambda content;
    /**
     * Changed bits captured at the original call; invoke always passes them through
     * updateChangedFlags rather than raw.
     */
    public final int changedFlags;

    public ComposeArgsAdapter(kotlin.jvm.functions.Function0 action, Modifier modifier, boolean enabled, androidx.compose.ui.graphics.Shape shape, ActionStyle style,
            androidx.compose.foundation.BorderStroke border, PaddingValues padding, ComposableLambda content, int changedFlags) {
        kind = 0;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        firstArg = shape;
        secondArg = style;
        thirdArg = border;
        fourthArg = padding;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int flags = changedFlags;
        Object fourth = fourthArg;
        Object third = thirdArg;
        Object second = secondArg;
        Object first = firstArg;
        switch (kind) {
            case 0:
                {
                    h2.p0_2 shape = (h2.p0_2) first;
                    ActionStyle style = (ActionStyle) second;
                    a0.f0_2 border = (a0.f0_2) third;
                    PaddingValues padding = (PaddingValues) fourth;
                    Composer composerValue = (Composer) composer;
                    ((Integer) changed).intValue();
                    // ORs in bit 0, the force bit of the first changed word, then lets
                    // updateChangedFlags adapt the per-parameter bits for the replayed call. The
                    // other two cases do the same.
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    DefaultToolbarHost.renderActionToolbar(action, modifier, enabled, shape, style, border, padding,
                            content, composerValue, updatedFlags);
                    return unit;
                }
            case 1:
                {
                    h2.p0_2 shape = (h2.p0_2) first;
                    ActionColors colors = (ActionColors) second;
                    // Elevation is read from fourthArg and border from thirdArg, matching where
                    // the kind 1 constructor stores them. Changing one side without the other
                    // makes a cast fail when the call is replayed.
                    ActionElevation elevation = (ActionElevation) fourth;
                    a0.f0_2 border = (a0.f0_2) third;
                    Composer composerValue = (Composer) composer;
                    ((Integer) changed).intValue();
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    DefaultToolbarHost.renderStyledToolbar(action, modifier, enabled, shape, colors, elevation,
                            border, content, composerValue, updatedFlags);
                    return unit;
                }
            // Handles kind 2, the only other value the constructors produce.
            default:
                {
                    kotlin.jvm.functions.Function2 firstSlot = (kotlin.jvm.functions.Function2) first;
                    kotlin.jvm.functions.Function2 secondSlot = (kotlin.jvm.functions.Function2) second;
                    SlotStyle style = (SlotStyle) third;
                    PaddingValues padding = (PaddingValues) fourth;
                    Composer composerValue = (Composer) composer;
                    ((Integer) changed).intValue();
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    DefaultToolbarHost.renderSlottedToolbar(content, action, modifier, firstSlot, secondSlot,
                            enabled, style, padding, composerValue, updatedFlags);
                    return unit;
                }
        }
    }

    /**
     * Builds kind 1, so invoke routes the stored values to renderStyledToolbar.
     */
    public ComposeArgsAdapter(kotlin.jvm.functions.Function0 action, Modifier modifier, boolean enabled, androidx.compose.ui.graphics.Shape shape, ActionColors colors,
            ActionElevation elevation, androidx.compose.foundation.BorderStroke border, ComposableLambda content, int changedFlags) {
        kind = 1;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        firstArg = shape;
        secondArg = colors;
        fourthArg = elevation;
        thirdArg = border;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds kind 2. Content comes first here because renderSlottedToolbar takes it as its first
     * argument.
     */
    public ComposeArgsAdapter(ComposableLambda content, kotlin.jvm.functions.Function0 action, Modifier modifier, kotlin.jvm.functions.Function2 firstSlot,
            kotlin.jvm.functions.Function2 secondSlot, boolean enabled, SlotStyle style, PaddingValues padding, int changedFlags) {
        kind = 2;
        this.content = content;
        this.action = action;
        this.modifier = modifier;
        firstArg = firstSlot;
        secondArg = secondSlot;
        this.enabled = enabled;
        thirdArg = style;
        fourthArg = padding;
        this.changedFlags = changedFlags;
    }
}
