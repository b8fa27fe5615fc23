/*
 * Runs one of several composable bodies as a function of a Composer and an Integer of changed
 * flags, chosen by kind. payload is the object the body works on; index holds changed flags to
 * replay for kind 0 and the default branch, and a plain number for kinds 1 to 5. Kinds 1 to 3
 * fetch an interval for that number from the payload and call its content, kind 4 emits a row of
 * minus and plus buttons, and kind 5 an overflow menu with edit and delete entries. Every branch
 * returns Unit.
 */
package app.ui.compose;

import app.dispatch7.LabelEditorFragment;
import app.dispatch7.LabelSizeStepLambda;
import app.gis.GisUtils;
import app.layers2.RuleActionLambda;
import app.layers2.StyleRulesFragment;
import app.license.ManageLicenseFragment;
import app.ui7.ComposablesKt;
import app.ui7.FlaggedSource;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import com.dradenia.gis.t4gis.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableLambda implements Function2 {
    public final int kind;
    public final int index;
    public final Object payload;

    /**
     * flags is stored as index; PopUntilSupport passes its own changed flags here with kind 0 so a
     * restart can replay them.
     */
    public ComposableLambda(Object composable, int flags, int kind) {
        this.kind = kind;
        this.payload = composable;
        this.index = flags;
    }

    /**
     * Shortcut for the row of size buttons, always kind 4.
     */
    public ComposableLambda(int i, LabelEditorFragment labelEditorFragment) {
        this.kind = 4;
        this.index = i;
        this.payload = labelEditorFragment;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final int kind = this.kind;
        // Value a remembered slot returns before it is written; compared by identity below to
        // decide whether an action must be built.
        final Object empty = Composer.Companion.getEmpty();
        final Unit unit = Unit.INSTANCE;
        final int index = this.index;
        final Object payload = this.payload;
        switch (kind) {
            // Any kind without its own case, including values above 5 or below 0, lands here.
            // changedArg is only null-checked; the flags passed on come from index with bit 0 set,
            // then adjusted by updateChangedFlags.
            default: {
                final ManageLicenseFragment manageLicenseFragment = (ManageLicenseFragment)payload;
                final Composer composer = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                manageLicenseFragment.TrialContent(RecomposeScopeImplKt.updateChangedFlags(index | 0x1), composer);
                return unit;
            }
            case 4: {
                final LabelEditorFragment labelEditorFragment = (LabelEditorFragment)payload;
                final Composer composer2 = (Composer)composerArg;
                final int intValue = (int)changedArg;
                int shouldCompose;
                // Skip test shared by kinds 1 to 5: when the low two bits of changed equal 2 and
                // the composer reports skipping, the body is replaced by skipToGroupEnd. For
                // example changed 6 gives 6 & 3 = 2 and may skip, while 3 or 0 always composes.
                if ((intValue & 0x3) == 0x2) {
                    shouldCompose = 0;
                }
                else {
                    shouldCompose = 1;
                }
                final ComposerImpl composerImpl = (ComposerImpl)composer2;
                if (shouldCompose != 0 || !composerImpl.getSkipping()) {
                    // Row node holding the two size buttons.
                    final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composerImpl, 0);
                    // These four values are gathered before startReusableNode so they describe the
                    // node about to be opened.
                    final int keyHash = composerImpl.getCompoundKeyHash();
                    final CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    final Modifier modifier = ComposedModifierKt.materializeModifier(composerImpl, Modifier.Companion);
                    final kotlin.jvm.functions.Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // A new node is built only while inserting; on recomposition the existing node
                    // is reused and only its changed properties are applied.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    }
                    else {
                        composerImpl.useNode();
                    }
                    // Each property goes to the node only when inserting or when it differs from
                    // the value remembered last time; each check reads the next remembered slot,
                    // so these four must keep their order.
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowPolicy)) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    // Boxed so it can be compared with and stored as a remembered object.
                    final Integer boxedKeyHash = keyHash;
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), boxedKeyHash)) { composerImpl.updateRememberedValue(boxedKeyHash); composerImpl.apply(boxedKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), modifier)) { composerImpl.updateRememberedValue(modifier); composerImpl.apply(modifier, ComposeUiNode.Companion.getSetModifier()); }
                    final ResourceImage icon = new ResourceImage(R.drawable.ic_minus_outline, null, 6);
                    // The minus button is enabled only from 2 upward: index 2 gives 1 > 0, while
                    // index 1 gives 0 > 0, which is false.
                    final boolean canDecrease = index - 1 > 0;
                    // The minus action is reused from the slot read by L. It is rebuilt and stored
                    // with h0 only when the fragment or index changed, or the slot holds Composer.Companion.getEmpty().
                    final boolean decreaseChanged = composerImpl.changedInstance(labelEditorFragment) | composerImpl.changed(index);
                    Object decreaseAction = composerImpl.rememberedValue();
                    if (decreaseChanged || decreaseAction == empty) {
                        // The minus button's action is built with third argument 0; the plus
                        // button's uses 1.
                        decreaseAction = new LabelSizeStepLambda(labelEditorFragment, index, 0);
                        composerImpl.updateRememberedValue(decreaseAction);
                    }
                    ComposablesKt.showDropdownMenu(icon, null, canDecrease, null, (Function0)decreaseAction, composerImpl, 0, 54);
                    final ResourceImage icon2 = new ResourceImage(R.drawable.ic_plus_outline, null, 6);
                    // Reads the slot after the minus action's and rebuilds only under the same
                    // conditions.
                    final boolean increaseChanged = composerImpl.changedInstance(labelEditorFragment) | composerImpl.changed(index);
                    Object increaseAction = composerImpl.rememberedValue();
                    if (increaseChanged || increaseAction == empty) {
                        increaseAction = new LabelSizeStepLambda(labelEditorFragment, index, 1);
                        composerImpl.updateRememberedValue(increaseAction);
                    }
                    ComposablesKt.showDropdownMenu(icon2, null, false, null, (Function0)increaseAction, composerImpl, 0, 62);
                    // Closes the node opened by startReusableNode, so the two buttons above are
                    // emitted inside it.
                    composerImpl.endNode();
                }
                else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                final l0.p_2 itemProvider = (l0.p_2)payload;
                final Composer composer3 = (Composer)composerArg;
                final int intValue2 = (int)changedArg;
                int shouldCompose2;
                if ((intValue2 & 0x3) == 0x2) {
                    shouldCompose2 = 0;
                }
                else {
                    shouldCompose2 = 1;
                }
                if (shouldCompose2 != 0 || !((ComposerImpl)composer3).getSkipping()) {
                    // The payload yields an interval for index; its content receives index minus
                    // interval.a, with 0 as changed flags.
                    final k0.i_2 interval = itemProvider.b.b().j(index);
                    final kotlin.jvm.functions.Function4 content = ((l0.k)interval.c).b;
                    content.m(l0.r_2.a, index - interval.a, composer3, 0);
                    return unit;
                }
                ((ComposerImpl)composer3).skipToGroupEnd();
                return unit;
            }
            case 2: {
                final j0.h_2 actionItem = (j0.h_2)payload;
                final Composer composer4 = (Composer)composerArg;
                final int intValue3 = (int)changedArg;
                int shouldCompose3;
                if ((intValue3 & 0x3) == 0x2) {
                    shouldCompose3 = 0;
                }
                else {
                    shouldCompose3 = 1;
                }
                if (shouldCompose3 != 0 || !((ComposerImpl)composer4).getSkipping()) {
                    // Same lookup as kind 3 through a different payload; here the content gets 6
                    // as its changed flags.
                    final k0.i_2 interval = actionItem.b.b.j(index);
                    final androidx.compose.runtime.internal.ComposableLambda content = ((j0.f_2)interval.c).c;
                    content.m(j0.i_2.a, index - interval.a, composer4, 6);
                    return unit;
                }
                ((ComposerImpl)composer4).skipToGroupEnd();
                return unit;
            }
            case 1: {
                final i0.i_2 lazyListItemProvider = (i0.i_2)payload;
                final Composer composer5 = (Composer)composerArg;
                final int intValue4 = (int)changedArg;
                int shouldCompose4;
                if ((intValue4 & 0x3) == 0x2) {
                    shouldCompose4 = 0;
                }
                else {
                    shouldCompose4 = 1;
                }
                if (shouldCompose4 != 0 || !((ComposerImpl)composer5).getSkipping()) {
                    // Same lookup again; the content's first argument comes from the payload's
                    // field c rather than a fixed object.
                    final k0.i_2 interval = lazyListItemProvider.b.a.j(index);
                    ((i0.f_2)interval.c).c.m(lazyListItemProvider.c, index - interval.a, composer5, 0);
                    return unit;
                }
                ((ComposerImpl)composer5).skipToGroupEnd();
                return unit;
            }
            case 0: {
                final CacheDirRequest cacheDirRequest = (CacheDirRequest)payload;
                final Composer composer6 = (Composer)composerArg;
                ((Integer)changedArg).getClass();
                // Re-enters the body that registered this lambda, with the stored flags, bit 0
                // set, passed through updateChangedFlags.
                PopUntilSupport.popUntilContent(cacheDirRequest, composer6, RecomposeScopeImplKt.updateChangedFlags(index | 0x1));
                return unit;
            }
            case 5: {
                final StyleRulesFragment styleRulesFragment = (StyleRulesFragment)payload;
                final Composer composer7 = (Composer)composerArg;
                final int intValue5 = (int)changedArg;
                int shouldCompose5;
                if ((intValue5 & 0x3) == 0x2) {
                    shouldCompose5 = 0;
                }
                else {
                    shouldCompose5 = 1;
                }
                if (shouldCompose5 != 0 || !((ComposerImpl)composer7).getSkipping()) {
                    // Kind 5 builds two menu entries, edit and delete, each wrapping a remembered
                    // RuleActionLambda for this fragment and index.
                    final ResourceImage icon3 = new ResourceImage(R.drawable.ic_edit, null, 6);
                    final StyledText labelSpec = new StyledText(R.string.edit, new StyledText[0], 0L, 252);
                    // Reads one remembered slot and the delete block below reads the next, so each
                    // action stays with its entry across recompositions; a changed fragment or
                    // index rebuilds both.
                    final boolean editChanged = ((ComposerImpl)composer7).changedInstance(styleRulesFragment) | ((ComposerImpl)composer7).changed(index);
                    Object editAction = ((ComposerImpl)composer7).rememberedValue();
                    if (editChanged || editAction == empty) {
                        editAction = new RuleActionLambda(styleRulesFragment, index, 0);
                        ((ComposerImpl)composer7).updateRememberedValue(editAction);
                    }
                    final FlaggedSource flaggedSource = new FlaggedSource(icon3, labelSpec, false, false, (Function0)editAction, 26);
                    final ResourceImage icon4 = new ResourceImage(R.drawable.ic_delete, null, 6);
                    final StyledText labelSpec2 = new StyledText(R.string.delete, new StyledText[0], 0L, 252);
                    final boolean deleteChanged = ((ComposerImpl)composer7).changedInstance(styleRulesFragment) | ((ComposerImpl)composer7).changed(index);
                    Object deleteAction = ((ComposerImpl)composer7).rememberedValue();
                    if (deleteChanged || deleteAction == empty) {
                        deleteAction = new RuleActionLambda(styleRulesFragment, index, 1);
                        ((ComposerImpl)composer7).updateRememberedValue(deleteAction);
                    }
                    // The list passed to OverflowMenu holds edit first and delete second.
                    ComposablesKt.OverflowMenu(null, GisUtils.asList(new FlaggedSource[] { flaggedSource, new FlaggedSource(icon4, labelSpec2, false, false, (Function0)deleteAction, 26) }), false, null, composer7, 4096, 247);
                    return unit;
                }
                ((ComposerImpl)composer7).skipToGroupEnd();
                return unit;
            }
        }
    }
}
