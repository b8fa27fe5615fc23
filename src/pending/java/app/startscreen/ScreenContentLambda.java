/*
 * Supplies the bodies of Compose content lambdas as one Function4 whose invoke switches on branch,
 * so each instance renders one piece of UI: a padded screen body, a gallery or attribute-table
 * row, an update or settings-search state, a functions-panel dialog, a centred content box with an
 * optional back button, a page with an action overlay, a forwarded slot or a pager of pages. The
 * constructor stores branch plus two captured values, state and extra, and each case casts them to
 * the types it expects, so a wrong pairing fails with ClassCastException on the first invoke. The
 * four invoke arguments are two lambda parameters, the Composer and the change bits, and each case
 * reads only the ones it needs. Branch 9 builds another instance with branch 10, which falls to
 * the default case, to render each page.
 */
package app.startscreen;

import app.about.Page;
import app.async2.TransformSpec;
import app.attributetable.AttributeTableFragment;
import app.fenralia.ComposeErrors;
import app.data.FeatureDataRow;
import app.dialog.SidePanelActivity;
import app.gallery.GalleryFragment;
import app.layers2.ComposeSlotLambda;
import app.modifiers.ModifierLambda;
import app.settings.ui2.SettingsSearchFragment;
import app.store.items.CheckForUpdatesFragment;
import app.ui.StateMeasurePolicy;
import app.ui4.ViewUtils2;
import app.ui7.ActionSource;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResIllustration;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.ui7.SwitchSelectionLabel;
import app.state.BackupOperationState;
import app.state.DialogState;
import app.state.LoadSuccess;
import app.state.RunningState;
import app.state.SearchEmpty;
import app.util9.AppUtils;

import com.dradenia.android.library.attachments.data.Attachment;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.settings.SettingsEntry;
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel;

import g0.q1_2;
import androidx.compose.foundation.pager.PagerState;

import java.util.List;


import locus.ui.helpers.TrackUiHelpers;

import kotlin.Unit;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import app.ui.content.ObservableState;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;



/**
 * Composable lambda bodies; {@code branch} selects which one this instance runs.
 */
public final class ScreenContentLambda implements kotlin.jvm.functions.Function4 {
    /**
     * Selects the case run by invoke; 0 to 9 have their own bodies, and every other value,
     * including the 10 that branch 9 creates, runs the default page renderer.
     */
    public final int branch;
    /**
     * First captured value, cast per case: a screen or fragment object for 0 to 4, the back action
     * for 5, a PaddingValues for 6, a ComposableLambda for 7, a State for 8, a PagerState for 9
     * and a Page array by default.
     */
    public final Object state;
    /**
     * Second captured value, also cast per case; for branch 5 it is the centred content lambda and
     * for the default case the padding handed to each page.
     */
    public final Object extra;

    /**
     * Stores the arguments without checking them; mismatched types only surface when invoke casts
     * them.
     */
    public ScreenContentLambda(int branch, Object state, Object extra) {
        this.branch = branch;
        this.state = state;
        this.extra = extra;
    }

    /**
     * Each case casts obj to obj4 as it needs, emits its UI into the Composer passed as obj3 and
     * returns Unit.INSTANCE; obj4 carries the change bits in the cases that may skip.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Modifier.Companion modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        switch (branch) {
            case 0:
                {
                    ScreenContent screenContent = (ScreenContent) state;
                    ScreenViewModel screenViewModel = (ScreenViewModel) extra;
                    PaddingValues innerPadding = (PaddingValues) obj2;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    // Bits 4 and 5 of the flags hold the change state of the second lambda
                    // parameter; when the caller left them at 0, the composer is asked and 32
                    // (changed) or 16 (same) is recorded.
                    if ((flags & 0x30) == 0) {
                        flags |= ((ComposerImpl) composer).changed(innerPadding) ? 32 : 16;
                    }
                    // The body is skipped only when the masked bits equal 144, which needs 16 in
                    // the padding's slot, bit 7 set and bit 0 clear. Example: a caller passing 0
                    // with unchanged padding ends with 16, and 16 & 0x91 is 16, so the body still
                    // runs; a caller passing 144 with a skipping composer jumps to the group end.
                    boolean changed = (flags & 0x91) != 144;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        // The padding goes through g0.c_2.y together with SizeKt.fillMaxSize(Modifier.Companion, 1.0f) before it reaches
                        // Content, so the screen content receives it from here.
                        screenContent.Content(screenViewModel, PaddingKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), innerPadding), composerImpl, 0);
                    } else {
                        // skipToGroupEnd keeps the previously emitted content in place instead of
                        // emitting it again.
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    GalleryFragment galleryFragment = (GalleryFragment) state;
                    State attachmentsState = (State) extra;
                    // The page index picks the attachment from the list held in the State; an
                    // index at or beyond the list size throws IndexOutOfBoundsException.
                    int page = (Integer) obj2;
                    Composer composer = (Composer) obj3;
                    Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                    // Emits a full-size Box inline: the top-start measure policy comes from the
                    // cached lookup, and the node is created on first composition (getInserting
                    // true) or reused afterwards.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    int hashCode = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillModifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Each node property, in turn measure policy, composition locals, key hash and
                    // modifier, is applied only while inserting or when it differs from the value
                    // remembered in its slot, so a recomposition with equal values touches
                    // nothing; the checks read consecutive slots, so their order must stay fixed.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) { composer.updateRememberedValue(Integer.valueOf(hashCode)); composer.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    // The attachment row is the Box's only child; endNode after it closes the node
                    // opened by startReusableNode.
                    galleryFragment.AttachmentRow((Attachment) ((List) attachmentsState.getValue()).get(page), composer, 6);
                    composerImpl.endNode();
                    return unit;
                }
            case 2:
                {
                    AttributeTableFragment attributeTableFragment = (AttributeTableFragment) state;
                    z6.b_2 items = (z6.b_2) extra;
                    int index = (Integer) obj2;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    // Same change tracking as the padding case, here for the row index as second
                    // parameter.
                    if ((flags & 0x30) == 0) {
                        flags |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean changed = (flags & 0x91) != 144;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        Object item = items.b(index);
                        // getClass() throws NullPointerException when the fetched item is null, so
                        // a null never reaches the cast to FeatureDataRow.
                        item.getClass();
                        attributeTableFragment.drawAttributes((FeatureDataRow) item, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    CheckForUpdatesFragment checkForUpdatesFragment = (CheckForUpdatesFragment) state;
                    // The State's value must be a BackupOperationState whenever this case renders.
                    State uiState = (MutableState) extra;
                    PaddingValues outerPadding = (PaddingValues) obj;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    // Bits 1 and 2 hold the first parameter, here outerPadding: 4 if it changed, 2
                    // if not.
                    if ((flags & 6) == 0) {
                        flags |= ((ComposerImpl) composer).changed(outerPadding) ? 4 : 2;
                    }
                    // Skipping needs the masked bits to be 130, that is 2 for unchanged padding,
                    // bit 7 set and bit 0 clear.
                    boolean changed = (flags & 0x83) != 130;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        // flags << 3 & 0x70 moves outerPadding's change bits from positions 1 to 3
                        // up to 4 to 6, the slot of renderState's second argument, which is
                        // outerPadding; for example flags 2 becomes 16.
                        checkForUpdatesFragment.renderState((BackupOperationState) uiState.getValue(), outerPadding, composerImpl,
                                flags << 3 & 0x70);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    PrefFunctionsPanel.FunctionsPanelFragment functionsPanelFragment =
                            (PrefFunctionsPanel.FunctionsPanelFragment) state;
                    PrefFunctionsPanel prefFunctionsPanel = (PrefFunctionsPanel) extra;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    // This case reads neither lambda parameter, so only bit 7 and bit 0 decide
                    // whether it may skip.
                    boolean changed = (flags & 0x81) != 128;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        DialogVariant dialogVariant = DialogVariant.DIALOG;
                        StyledText[] styledTextArr = new StyledText[0];
                        // Shows the functions-panel title in dialog style; its body is a nested
                        // composable lambda built from ComposeSlotLambda with branch 7 and the
                        // same fragment and panel, registered under a fixed key so it keeps its
                        // identity across recompositions.
                        ComposablesKt.SearchActions(dialogVariant, new StyledText(R.string.set_functions_panel, styledTextArr, 0L, 252),
                                null, null,
                                ComposableLambdaKt.composableLambda(composerImpl, -867877101, true, new ComposeSlotLambda(7, functionsPanelFragment, prefFunctionsPanel)),
                                0L, 0L, null, composerImpl, 24646, 236);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    // onBack may be null; it alone decides whether the back button is drawn.
                    kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) state;
                    ComposableLambda content = (ComposableLambda) extra;
                    BoxScope boxScope = (BoxScope) obj;
                    boolean expanded = (Boolean) obj2;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    int changedFlags;
                    // Two parameters are tracked here: bits 1 and 2 for boxScope and bits 4 and 5
                    // for expanded, each asked of the composer only when the caller passed 0 for
                    // it.
                    if ((flags & 6) == 0) {
                        changedFlags = (((ComposerImpl) composer).changed(boxScope) ? 4 : 2) | flags;
                    } else {
                        changedFlags = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changedFlags |= ((ComposerImpl) composer).changed(expanded) ? 32 : 16;
                    }
                    // The body may skip only when changedFlags & 0x93 is 146, meaning both
                    // parameters unchanged (2 plus 16), bit 7 set and bit 0 clear.
                    boolean changed = (changedFlags & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        // Back button only when a back action is given; otherwise a placeholder takes its place
                        Unit backButton;
                        if (onBack == null) {
                            // The two arms use different replace-group keys, so switching between
                            // having and lacking onBack replaces the group instead of reusing the
                            // other arm's slots.
                            composerImpl.startReplaceGroup(1296305659);
                            composerImpl.endReplaceGroup();
                            backButton = null;
                        } else {
                            composerImpl.startReplaceGroup(1296305660);
                            // The back button gets its own full-width Box node in the box scope,
                            // built with the same inline node sequence as the other Boxes.
                            Modifier backModifier = ObservableState.padding(g0.u_2.a(boxScope, SizeKt.fillMaxWidth(modifier, 1.0F)), 4.0F, 4.0F, 0.0F,
                                    0.0F, 12);
                            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                            int hashCode = composerImpl.getCompoundKeyHash();
                            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, backModifier);
                            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                            composerImpl.startReusableNode();
                            if (composerImpl.getInserting()) {
                                composerImpl.createNode(nodeFactory);
                            } else {
                                composerImpl.useNode();
                            }
                            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(hashCode))) { composerImpl.updateRememberedValue(Integer.valueOf(hashCode)); composerImpl.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                            // Draws the left-arrow drawable with onBack passed as its action.
                            ComposablesKt.showDropdownMenu(new ResourceImage(R.drawable.ic_arrow_complex_left, null, 6), null,
                                    false, null, onBack, composerImpl, 0, 62);
                            composerImpl.endNode();
                            composerImpl.endReplaceGroup();
                            // backButton becomes Unit only in this arm, so a null afterwards means
                            // onBack was null.
                            backButton = unit;
                        }
                        // Without a back button, a LayoutContainer in the box scope fills that
                        // spot instead; with one, an empty group keeps the group structure stable.
                        if (backButton == null) {
                            composerImpl.startReplaceGroup(-1620738396);
                            ComposablesKt.LayoutContainer(g0.u_2.a(boxScope, modifier), composerImpl);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-1620752005);
                            composerImpl.endReplaceGroup();
                        }
                        Alignment alignment = Alignment.Companion.getCenter();
                        // The content box is given 192 through SizeKt.l and aligns its content with
                        // Alignment.Companion.getCenter().
                        Modifier contentModifier = ModifierHelpers.size(modifier, 192.0F);
                        // The centred Box is a second child node: content is invoked inside it,
                        // then endNode closes it.
                        MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
                        int hashCode = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, contentModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), Integer.valueOf(hashCode))) { composerImpl.updateRememberedValue(Integer.valueOf(hashCode)); composerImpl.apply(Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // content receives 0 as its change flags, so it works out its own
                        // skipping.
                        content.invoke(composerImpl, 0);
                        composerImpl.endNode();
                        // After the content box, a LayoutContainer is emitted whose modifier
                        // chains two composed modifiers, one given expanded and one given its
                        // negation together with boxScope; both carry no inspector info.
                        ComposablesKt.LayoutContainer(ComposedModifierKt.composed(ComposedModifierKt.composed(modifier, InspectableValueKt.getNoInspectorInfo(), new ModifierLambda(3, expanded)), InspectableValueKt.getNoInspectorInfo(),
                                new SwitchSelectionLabel(!expanded, boxScope, 0)), composerImpl);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    // padding supplies only the vertical sides of the content padding; list holds
                    // the ActionSource entries picked by the index parameter.
                    PaddingValues padding = (PaddingValues) state;
                    List list = (List) extra;
                    int index = (Integer) obj2;
                    Composer composer = (Composer) obj3;
                    // This case reads no change flags and never skips; it always emits the outer
                    // Box and its children.
                    Alignment topStart = Alignment.Companion.getTopStart();
                    Integer zero = 0;
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false);
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    int hashCode = composerImpl.getCompoundKeyHash();
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // The setter functions are fetched once and reused for the action node below,
                    // which goes through the same apply sequence.
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, setMeasurePolicy); }
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), localMap)) { composer.updateRememberedValue(localMap); composer.apply(localMap, setLocalMap); }
                    Function2 setHashCode = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) { composer.updateRememberedValue(Integer.valueOf(hashCode)); composer.apply(Integer.valueOf(hashCode), setHashCode); }
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), materialized)) { composer.updateRememberedValue(materialized); composer.apply(materialized, setModifier); }
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // Insets from rememberInsetsPadding give the horizontal sides; the layout
                    // direction read from the composition local resolves start and end to left and
                    // right.
                    PaddingValues insets = ViewUtils2.rememberInsetsPadding(null, composer, 1);
                    ProvidableCompositionLocal layoutDirectionLocal = CompositionLocalsKt.getLocalLayoutDirection();
                    // Horizontal sides come from insets (start and end) while the vertical sides come
                    // from padding (its top and bottom).
                    float left = PaddingKt.calculateStartPadding(insets, (LayoutDirection) composerImpl.consume(layoutDirectionLocal));
                    float top = ModifierHelpers.topPadding(padding);
                    float right = PaddingKt.calculateEndPadding(insets, (LayoutDirection) composerImpl.consume(layoutDirectionLocal));
                    float bottom = ModifierHelpers.bottomPadding(padding);
                    PaddingValues contentPadding = ModifierHelpers.paddingValues(left, top, right, bottom);
                    // The action's height is kept in a remembered MutableIntState created at 0 on
                    // first composition; Composer.Companion.getEmpty() marks a slot not yet
                    // filled.
                    Object remembered = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (remembered == empty) {
                        remembered = SnapshotIntStateKt.mutableIntStateOf(0);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    // Measured height of the action, used to pad the scope's content
                    MutableIntState actionHeight = (MutableIntState) remembered;
                    ComposableLambda scope = ((ActionSource) list.get(index)).scope;
                    Object scopePadding;
                    // While the height is 0 the scope gets the plain content padding; otherwise a
                    // bottom padding of the height in dp plus 32 is built and passed with the
                    // content padding to a q1_2. Example: a height converting to 56 dp gives a
                    // bottom of 88 dp.
                    if (actionHeight.getIntValue() == 0) {
                        composerImpl.startReplaceGroup(975904606);
                        composerImpl.endReplaceGroup();
                        scopePadding = contentPadding;
                    } else {
                        composerImpl.startReplaceGroup(975981052);
                        PaddingValues actionPadding = ModifierHelpers.paddingValues(0.0F, 0.0F, 0.0F,
                                TrackUiHelpers.intPxToDp(actionHeight.getIntValue(), composer) + 32.0F);
                        scopePadding = new q1_2(contentPadding, actionPadding);
                        composerImpl.endReplaceGroup();
                    }
                    // The scope receives the chosen padding first and the content padding second,
                    // with 0 as change flags.
                    scope.invoke(scopePadding, contentPadding, composer, zero);
                    // createAction may return null, and then no action node is emitted.
                    kotlin.jvm.functions.Function2 action = ((ActionSource) list.get(index)).createAction();
                    Unit actionShown;
                    if (action == null) {
                        composerImpl.startReplaceGroup(976255835);
                        composerImpl.endReplaceGroup();
                        actionShown = null;
                    } else {
                        composerImpl.startReplaceGroup(976255836);
                        // The action Box is aligned to the bottom end of the outer Box, inset by
                        // the content padding, then padded by 16 on each side.
                        Modifier actionModifier = ObservableState.padding(PaddingKt.padding(boxScope.align(modifier, Alignment.Companion.getBottomEnd()), contentPadding), 16.0F, 16.0F, 16.0F, 16.0F, 0);
                        // Its measure policy is a StateMeasurePolicy holding actionHeight,
                        // remembered in the next slot so it is created once and kept; it is how
                        // the height state is handed to the action's layout.
                        Object rememberedPolicy = composerImpl.rememberedValue();
                        if (rememberedPolicy == empty) {
                            rememberedPolicy = new StateMeasurePolicy(actionHeight, 2);
                            composerImpl.updateRememberedValue(rememberedPolicy);
                        }
                        MeasurePolicy actionPolicy = (MeasurePolicy) rememberedPolicy;
                        int actionHashCode = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap actionLocalMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier actionMaterialized = ComposedModifierKt.materializeModifier(composer, actionModifier);
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            // The node factory fetched for the outer Box is reused here.
                            composerImpl.createNode(nodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), actionPolicy)) { composer.updateRememberedValue(actionPolicy); composer.apply(actionPolicy, setMeasurePolicy); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), actionLocalMap)) { composer.updateRememberedValue(actionLocalMap); composer.apply(actionLocalMap, setLocalMap); }
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(actionHashCode))) { composer.updateRememberedValue(Integer.valueOf(actionHashCode)); composer.apply(Integer.valueOf(actionHashCode), setHashCode); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), actionMaterialized)) { composer.updateRememberedValue(actionMaterialized); composer.apply(actionMaterialized, setModifier); }
                        action.invoke(composer, zero);
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                        actionShown = unit;
                    }
                    // With no action the height is reset to 0, so a later composition stops adding
                    // the action's bottom padding to the scope.
                    if (actionShown == null) {
                        actionHeight.setIntValue(0);
                    }
                    // This endNode closes the outer Box opened at the start of the case; the
                    // action Box, when present, was closed before it.
                    composerImpl.endNode();
                    return unit;
                }
            case 7:
                {
                    ComposableLambda content = (ComposableLambda) state;
                    TransformSpec transformSpec = (TransformSpec) extra;
                    PaddingValues outerPadding = (PaddingValues) obj;
                    PaddingValues innerPadding = (PaddingValues) obj2;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    int changedFlags;
                    // Same two-slot tracking as the centred-box case, here for outerPadding and
                    // innerPadding.
                    if ((flags & 6) == 0) {
                        changedFlags = flags | (((ComposerImpl) composer).changed(outerPadding) ? 4 : 2);
                    } else {
                        changedFlags = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        changedFlags |= ((ComposerImpl) composer).changed(innerPadding) ? 32 : 16;
                    }
                    boolean changed = (changedFlags & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        // changedFlags << 3 & 0x3f0 moves both padding slots up one position, from
                        // bits 1 to 6 to bits 4 to 9, because transformSpec becomes content's
                        // first argument. Example: 2 | 16 = 18 shifts to 144.
                        content.invoke(transformSpec, outerPadding, innerPadding, composerImpl, changedFlags << 3 & 0x3f0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    // The state's value is matched against SearchEmpty, RunningState, LoadSuccess
                    // and DialogState, each drawn inside its own replace group.
                    State uiState = (State) state;
                    androidx.fragment.app.Fragment settingsSearchFragment = (SettingsSearchFragment) extra;
                    PaddingValues innerPadding = (PaddingValues) obj2;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    if ((flags & 0x30) == 0) {
                        flags |= ((ComposerImpl) composer).changed(innerPadding) ? 32 : 16;
                    }
                    boolean changed = (flags & 0x91) != 144;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        BackupOperationState value = (BackupOperationState) uiState.getValue();
                        // An empty search shows an illustration, a no-results title and a hint
                        // whose argument is the text "2".
                        if (value instanceof SearchEmpty) {
                            composerImpl.startReplaceGroup(-1807381210);
                            ResIllustration resIllustration = new ResIllustration(R.drawable.ill_empty);
                            StyledText[] styledTextArr = new StyledText[0];
                            StyledText styledText = new StyledText(R.string.no_search_results, styledTextArr, 0L, 252);
                            StyledText[] styledTextArr2 = {new StyledText("2", 0)};
                            ComposablesKt.LabeledRow(resIllustration, styledText,
                                    new StyledText(R.string.write_X_chars_to_start_search, styledTextArr2, 0L, 252), null,
                                    null, PaddingKt.padding(modifier, innerPadding), null, composerImpl, 576, 88);
                            composerImpl.endReplaceGroup();
                        } else if (value instanceof RunningState) {
                            composerImpl.startReplaceGroup(-1806787250);
                            RunningState runningState = (RunningState) value;
                            SettingsEntry[] settingsEntries = (SettingsEntry[]) runningState.data;
                            // A running search that already has entries shows them; a null or
                            // empty array shows the status screen for the running state instead.
                            if (settingsEntries != null && settingsEntries.length != 0) {
                                composerImpl.startReplaceGroup(-1806690809);
                                // The host from requireActivity() must be a SidePanelActivity or this cast
                                // throws ClassCastException.
                                TrackUiHelpers.settingsEntriesView((SidePanelActivity) settingsSearchFragment.requireActivity(),
                                        settingsEntries, null, innerPadding, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), composerImpl,
                                        flags << 6 & 0x1c00 | 0x6000);
                                composerImpl.endReplaceGroup();
                            } else {
                                composerImpl.startReplaceGroup(-1806330496);
                                ComposablesKt.StatusScreen(runningState, null, null, null, composerImpl, 0, 14);
                                composerImpl.endReplaceGroup();
                            }
                            composerImpl.endReplaceGroup();
                        } else if (value instanceof LoadSuccess) {
                            composerImpl.startReplaceGroup(-1806087394);
                            // Loaded results use the same view and flags, passing the data array
                            // straight through.
                            TrackUiHelpers.settingsEntriesView((SidePanelActivity) settingsSearchFragment.requireActivity(),
                                    (SettingsEntry[]) ((LoadSuccess) value).data, null, innerPadding, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), composerImpl,
                                    flags << 6 & 0x1c00 | 0x6000);
                            composerImpl.endReplaceGroup();
                        } else {
                            if (!(value instanceof DialogState)) {
                                // Any other state value throws the error built by
                                // ComposeErrors.noBranchMatched, so only these four types can
                                // render.
                                throw ComposeErrors.noBranchMatched(composerImpl, -335399026, false);
                            }
                            composerImpl.startReplaceGroup(-1805685789);
                            // A dialog state shows its info message in a MessageContent padded by
                            // innerPadding.
                            ComposablesKt.MessageContent(((DialogState) value).info, PaddingKt.padding(modifier, innerPadding), null,
                                    null, composerImpl, 8, 12);
                            composerImpl.endReplaceGroup();
                        }
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    PagerState pagerState = (PagerState) state;
                    Page[] pages = (Page[]) extra;
                    PaddingValues innerPadding = (PaddingValues) obj2;
                    Composer composer = (Composer) obj3;
                    int flags = (Integer) obj4;
                    if ((flags & 0x30) == 0) {
                        flags |= ((ComposerImpl) composer).changed(innerPadding) ? 32 : 16;
                    }
                    boolean changed = (flags & 0x91) != 144;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (changed || !composerImpl.getSkipping()) {
                        // The pager fills the screen; each page is drawn by a nested instance with
                        // branch 10 capturing pages and innerPadding, wrapped in a
                        // composableLambda under a fixed key.
                        AppUtils.renderStyledContent(pagerState, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), null, null, null, null, false, null, null, null,
                                ComposableLambdaKt.composableLambda(composerImpl, 1335423901, true, new ScreenContentLambda(10, pages, innerPadding)),
                                composerImpl, 48);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Reached by branch 10 and any other unmatched value; it invokes the page's
                    // content with the captured padding and 0 flags, and an index outside the
                    // array throws ArrayIndexOutOfBoundsException.
                    Page[] pages = (Page[]) state;
                    PaddingValues padding = (PaddingValues) extra;
                    int page = (Integer) obj2;
                    Composer composer = (Composer) obj3;
                    pages[page].content.invoke(padding, composer, 0);
                    return unit;
                }
        }
    }
}
