/*
 * Serves as one composable callback that draws a small control from the current value in a shared
 * ObservableState, with the body chosen by a kind code. Each branch reads holder.state, casts the
 * value to the type that branch expects, and passes it to one drawing call: a resource icon, a
 * tinted circle, a bitmap, a toggle item, a switch, or, for kind 16, a minus/plus stepper row. All
 * branches share the same skip rule on the changed flags and return VoidValue.INSTANCE.
 */
package app.dashboard.ui;


import kotlin.text.StringsKt;
import com.dradenia.gis.t4gis.R;

import alignment.Alignment;
import alignment.AlignmentKeys;
import alignment.LayoutModifier;
import alignment.SemanticsRegistry;

import app.attribute.AttributeIcon;
import app.attribute.AttributeStatus;
import app.attribute.AttributeTypeIcon;
import app.layers2.ColorLambda;
import app.parallellines.Side;
import app.request.VoidValue;
import app.ui.SwitchControl;
import app.ui.content.ObservableState;
import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;

import symbols.WellKnownName;


import icons.ListIcon;
import icons.MapIcon;
import icons.SettingsIcon;
import icons.ThemeIcon;

import layout.CompositionLocalProvider;
import layout.CompositionLocalValue;
import layout.LocalTheme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import internal.SlotTableHandle;

import node.ApplierFactory;
import node.NodeFactories;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.node.ComposeUiNode;

/**
 * kind and holder are final, so one instance always renders the same control, and only the
 * observed value changes between calls.
 */
public final class StoreScreenLambda implements Function2 {
    /**
     * Branches exist for 0 to 24. Any other value, negatives included, runs the default toggle
     * branch.
     */
    public final int kind;
    /**
     * Read on every call. Its value must match kind: an icon type with resId for the plain icon
     * branches, a Boolean for toggles and switches, a String for kind 16, or a WellKnownName for
     * kind 18. Otherwise the cast in invoke throws ClassCastException.
     */
    public final ObservableState holder;

    /**
     * Stores the pair without validation, so a wrong holder and kind combination shows up only
     * when invoke runs.
     */
    public StoreScreenLambda(ObservableState observableState, int kind) {
        this.kind = kind;
        this.holder = observableState;
    }

    /**
     * Every branch casts composerArg to ComposerImpl and changedFlags to Number, so both must have
     * those types.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        ObservableState observableState;
        Object invoke;
        // Starts false; each branch sets it when the low two bits of changedFlags differ from 2.
        // With it false, the branch still runs unless the composer reports skipping. Example:
        // flags 6 (low bits 2) with skipping on calls skipToGroupEnd, while flags 0, 1 or 3 always
        // draw.
        boolean active = false;
        VoidValue voidValue = VoidValue.INSTANCE;
        ObservableState observableState2 = this.holder;
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer2;
                if (active || !composerImpl.getSkipping()) {
                    // The resource id is taken from the current ThemeIcon on every run, so a new
                    // state value changes the drawn icon on the next invocation.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((ThemeIcon) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 1:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Same drawing as kind 0, with the resource id taken from the holder's
                    // ListIcon.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((ListIcon) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 2:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Same drawing as kind 0, with the resource id taken from the holder's
                    // MapIcon.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((MapIcon) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 3:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // The toggle branches (3, 5, 6, 15, 23 and default) make this identical call,
                    // and the holder must carry a Boolean.
                    ComposablesKt.drawToggleItem((Boolean) observableState2.state.getValue(), null, false, null, composerImpl, 48, 12);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 4:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Same icon drawing, with the resource id taken from the holder's
                    // SettingsIcon.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((SettingsIcon) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 5:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Toggle branch identical to kind 3; the holder value must be a Boolean.
                    ComposablesKt.drawToggleItem((Boolean) observableState2.state.getValue(), null, false, null, composerImpl, 48, 12);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 6:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Toggle branch identical to kind 3.
                    ComposablesKt.drawToggleItem((Boolean) observableState2.state.getValue(), null, false, null, composerImpl, 48, 12);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 7:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // The Side value held in state supplies the resource id of the icon.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((Side) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 8:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Icon taken from the holder's AttributeIcon resource id.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((AttributeIcon) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 9:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // The switch branches (9, 10, 13, 14) draw the Boolean with SwitchControl
                    // instead of the toggle item, each with the same argument pattern.
                    SwitchControl.draw((Boolean) observableState2.state.getValue(), null, null, false, null, composerImpl, 48, 60);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 10:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Switch branch identical to kind 9.
                    SwitchControl.draw((Boolean) observableState2.state.getValue(), null, null, false, null, composerImpl, 48, 60);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 11:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Icon taken from the holder's AttributeTypeIcon resource id.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((AttributeTypeIcon) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 12:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Icon taken from the holder's AttributeStatus resource id.
                    StatusIconKt.drawAvatarImage(new ResourceImage(((AttributeStatus) observableState2.state.getValue()).resId, null, 6), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 13:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Switch branch identical to kind 9.
                    SwitchControl.draw((Boolean) observableState2.state.getValue(), null, null, false, null, composerImpl, 48, 60);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 14:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Switch branch identical to kind 9.
                    SwitchControl.draw((Boolean) observableState2.state.getValue(), null, null, false, null, composerImpl, 48, 60);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 15:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Toggle branch identical to kind 3.
                    ComposablesKt.drawToggleItem((Boolean) observableState2.state.getValue(), null, false, null, composerImpl, 48, 12);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 16:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // row with a decrement and an increment button for the numeric value
                    CompositionLocalValue provide = CompositionLocalProvider.provide(LocalTheme.provider, AlignmentKeys.startAlignment, composerImpl, 0);
                    Integer valueOf = Integer.valueOf(composerImpl.getCompoundKeyHash());
                    CompositionLocalMap slotTable = composerImpl.getCurrentCompositionLocalMap();
                    LayoutModifier layoutModifierFor = SemanticsRegistry.layoutModifierFor(Alignment.center, composerImpl);
                    ApplierFactory nodeFactory = NodeFactories.nodeFactory;
                    // Opens a reusable node built by NodeFactories: it is created on insert and
                    // reused otherwise. It must stay paired with the endNode after both buttons.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each property is pushed only on insert or when its remembered value changed.
                    // ComposeFactory.initNode runs after the key hash is set and before the
                    // modifier is applied.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), provide)) { composerImpl.updateRememberedValue(provide); composerImpl.apply(provide, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), slotTable)) { composerImpl.updateRememberedValue(slotTable); composerImpl.apply(slotTable, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), valueOf)) { composerImpl.updateRememberedValue(valueOf); composerImpl.apply(valueOf, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    ComposeFactory.initNode(composerImpl, NodeFactories.updateCompositeKeyHash);
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), layoutModifierFor)) { composerImpl.updateRememberedValue(layoutModifierFor); composerImpl.apply(layoutModifierFor, ComposeUiNode.Companion.getSetModifier()); }
                    ResourceImage resourceImage = new ResourceImage(R.drawable.ic_minus_outline, null, 6);
                    // The holder value is parsed as an int, and a non-numeric string gives null,
                    // treated as 0. Example: "3" gives 2 > 0 and enables the minus button, "1"
                    // gives 0 and disables it, and "abc" gives -1.
                    Integer intOrNull = StringsKt.toIntOrNull((String) observableState2.state.getValue());
                    // decrement stays enabled only while the result would be positive
                    boolean canDecrease = (intOrNull != null ? intOrNull.intValue() : 0) - 1 > 0;
                    // The decrement callback is remembered in the slot table and rebuilt only when
                    // the composer reports the holder changed or the slot is still empty, so
                    // recompositions reuse the same Function0.
                    boolean changed = composerImpl.changed(observableState2);
                    invoke = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (changed || invoke == empty) {
                        invoke = new DotBase(observableState2, 13);
                        composerImpl.updateRememberedValue(invoke);
                    }
                    // The computed flag goes in the third argument, with the remembered DotBase as
                    // the click callback.
                    ComposablesKt.showDropdownMenu(resourceImage, null, canDecrease, null, (Function0) invoke, composerImpl, 0, 54);
                    ResourceImage plusImage = new ResourceImage(R.drawable.ic_plus_outline, null, 6);
                    observableState = observableState2;
                    // The increment callback follows the same remember pattern. Both callbacks
                    // occupy consecutive remembered slots, so the order of the two remember steps
                    // must stay fixed between compositions.
                    boolean changed2 = composerImpl.changed(observableState);
                    invoke = composerImpl.rememberedValue();
                    if (changed2 || invoke == empty) {
                        invoke = new DotBase(observableState, 14);
                        composerImpl.updateRememberedValue(invoke);
                    }
                    // Here the third argument is the literal false instead of a computed flag,
                    // with a different default mask than the minus button.
                    ComposablesKt.showDropdownMenu(plusImage, null, false, null, (Function0) invoke, composerImpl, 0, 62);
                    // Closes the row node after both buttons have been emitted as its children.
                    composerImpl.endNode();
                    break;
                }
                // Reached only when the stepper is skipped, because the drawing path breaks before
                // it.
                composerImpl.skipToGroupEnd();
                break;
            case 17:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // The tinted-circle branches (17, 19 to 22, 24) alternate outline and filled
                    // circles. Each takes its tint from a ColorLambda over the holder with a
                    // distinct integer per branch.
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_circle_outline, new ColorLambda(observableState2, 1), 4), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 18:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // The bitmap is rebuilt from the current WellKnownName via toBitmap on every
                    // run that is not skipped. This call passes 8 as its changed flags instead of
                    // the 0 used by the other image branches.
                    StatusIconKt.drawAvatarImage(new BitmapImageParams(((WellKnownName) observableState2.state.getValue()).toBitmap(), null, 6), null, null, null, null, composerImpl, 8, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 19:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Filled circle tinted through ColorLambda with 2.
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_circle, new ColorLambda(observableState2, 2), 4), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 20:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Outline circle tinted through ColorLambda with 3.
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_circle_outline, new ColorLambda(observableState2, 3), 4), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 21:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Filled circle tinted through ColorLambda with 4.
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_circle, new ColorLambda(observableState2, 4), 4), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 22:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Outline circle tinted through ColorLambda with 5.
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_circle_outline, new ColorLambda(observableState2, 5), 4), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 23:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Toggle branch identical to kind 3.
                    ComposablesKt.drawToggleItem((Boolean) observableState2.state.getValue(), null, false, null, composerImpl, 48, 12);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            case 24:
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                observableState = observableState2;
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    // Filled circle tinted through ColorLambda with 0, the last of the
                    // tinted-circle branches.
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_circle, new ColorLambda(observableState, 0), 4), null, null, null, null, composerImpl, 0, 30);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
            default:
                // Catches kind 25 and any value outside 0 to 24, drawing the same Boolean toggle
                // as kind 3.
                composerArg = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) != 2) {
                    active = true;
                }
                composerImpl = (ComposerImpl) composerArg;
                if (active || !composerImpl.getSkipping()) {
                    ComposablesKt.drawToggleItem((Boolean) observableState2.state.getValue(), null, false, null, composerImpl, 48, 12);
                    break;
                } else {
                    composerImpl.skipToGroupEnd();
                    break;
                }
        }
        // Every branch ends in break, so this single return is the only exit and always yields
        // VoidValue.INSTANCE.
        return voidValue;
    }
}
