/*
 * Composable content callback with six variants. Each constructor fixes a kind code from 0 to 5
 * and stores its arguments in first, second, index and enabled. invoke receives a Composer and an
 * Integer of changed flags, then switches on kind. Kinds 0 to 4 forward the stored values to a
 * single composable (showContent, showPanel, showSection, StatusMessage or ShowErrors) along with
 * flags from updateChangedFlags. Kind 5 emits a full-size box node, and inside it either an
 * insets-padded container or an animated bottom-bar column, depending on the action at the stored
 * index.
 */
package app.dispatch;

import app.backup.ComposeLambda;
import app.draw.DrawModifiers;
import app.functions.ComposableFunction3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.gis.actions.IndexedComposable;
import app.keys.KeyHashUpdater;
import app.lambdas.ComposableLambdas;
import androidx.compose.runtime.CompositionLocalMap;
import app.layout.BoxLayout;
import app.layout.ColumnLayout;
import app.layout.ColumnPolicy;
import app.layout.ColumnScopeImpl;
import app.layout.InsetsHolder;
import app.layout.InsetsLocal;
import app.layout.InsetsValue;
import app.layout.Paddings;
import app.layout.SizeModifiers;
import app.layout.UnionInsets;
import app.modifier.AlignmentKeys;
import app.modifier.EmptyModifier;
import app.modifier.Modifiers;
import app.node.ApplierFactory;
import app.node.NodeFactories;
import app.node.NodeScope;
import app.node.NodeUpdater;
import app.node.ObserverTarget;
import app.media.AppUtils;
import app.paint.SelectionPainter;
import app.request.VoidValue;
import app.route2.AnimateAsState;
import app.route2.Animations;
import app.runtime.ComposeState2;
import app.scroll.VisibilityState;
import app.state.RunningState;
import app.tasks.ModifierHelpers;
import theme.AppTheme;
import theme.Colors;
import app.ui.ColorLambda;
import app.ui.ContentSection;
import app.ui.MapOverlayHolder;
import app.ui.delegate.ShapeDefaults;
import app.ui7.ActionSource;
import app.ui7.ComposablesKt;
import app.ui7.ScrollableScaffoldConfig;

import java.util.List;
import java.util.WeakHashMap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.node.ComposeUiNode;

public final class SelectionContentLambda implements Function2 {
    /**
     * Selects the branch of invoke; each constructor sets it to a fixed value, never to a caller
     * argument.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Serves as incoming changed flags for kinds 0, 1, 3 and 4, as a real argument for kind 2, and
     * as a list position for kind 5.
     */
    public final int index;
    public final boolean enabled;

    /**
     * Kind 0 stores the modifier and the callback, and index carries the caller's changed flags.
     */
    public SelectionContentLambda(Modifier modifier, Function0 cb, boolean enabled, int i) {
        kind = 0;
        this.first = modifier;
        this.second = cb;
        this.enabled = enabled;
        this.index = i;
    }
    /**
     * Kind 2 does not store its last argument. Because index is a real argument here, the flags
     * passed on are just updateChangedFlags(1).
     */
    public SelectionContentLambda(Modifier modifier, MapOverlayHolder imageBinder, int i, boolean imageAvailable, int unusedVar) {
        kind = 2;
        this.first = modifier;
        this.second = imageBinder;
        this.index = i;
        this.enabled = imageAvailable;
    }
    /**
     * Kind 1 puts the painter in first and the drawer in second.
     */
    public SelectionContentLambda(boolean enabled, SelectionPainter selectPainter, SelectionDrawer customDrawer, int i) {
        kind = 1;
        this.enabled = enabled;
        this.first = selectPainter;
        this.second = customDrawer;
        this.index = i;
    }
    /**
     * Kind 3 is swapped: status is kept in second and the modifier in first.
     */
    public SelectionContentLambda(RunningState status, Modifier modifier, boolean enabled, int i) {
        kind = 3;
        this.second = status;
        this.first = modifier;
        this.enabled = enabled;
        this.index = i;
    }
    /**
     * Kinds 4 and 5 both start with a List; the type of the second argument (boolean here, int for
     * kind 5) decides which variant is built.
     */
    public SelectionContentLambda(List items, boolean topAppBar, Function0 cb, int i) {
        kind = 4;
        this.first = items;
        this.enabled = topAppBar;
        this.second = cb;
        this.index = i;
    }
    /**
     * In kind 5, index picks the entry in items, and topAppBar becomes the flag handed to the
     * inner modifiers.
     */
    public SelectionContentLambda(List items, int index, ComposableFunction3 cb, boolean topAppBar) {
        kind = 5;
        this.first = items;
        this.index = index;
        this.second = cb;
        this.enabled = topAppBar;
    }

    @Override
    public final Object invoke(Object composerArg, Object unknown) {
        int kind = this.kind;
        int index = this.index;
        boolean flag = this.enabled;
        VoidValue unit = VoidValue.INSTANCE;
        Object param2 = this.second;
        Object param1 = this.first;
        switch (kind) {
            case 0: {
                Modifier modifier = (Modifier) param1;
                Function0 cb = (Function0) param2;
                Composer composer2 = (Composer) composerArg;
                ((Integer) unknown).intValue();
                // Bit 0 is set on the stored flags before they pass through updateChangedFlags.
                // The Integer argument is only unboxed and not otherwise used.
                int y1 = RecomposeScopeImplKt.updateChangedFlags(index | 1);
                ProfileSource.showContent(modifier, cb, flag, composer2, y1);
                return unit;
            }

            case 1: {
                SelectionPainter selectPainter = (SelectionPainter) param1;
                SelectionDrawer customDrawer = (SelectionDrawer) param2;
                Composer composer2 = (Composer) composerArg;
                ((Integer) unknown).intValue();
                int y1 = RecomposeScopeImplKt.updateChangedFlags(index | 1);
                ProfileSource.showPanel(flag, selectPainter, customDrawer, composer2, y1);
                return unit;
            }

            case 2: {
                Modifier modifier = (Modifier) param1;
                MapOverlayHolder binder = (MapOverlayHolder) param2;
                Composer composer2 = (Composer) composerArg;
                ((Integer) unknown).intValue();
                int y1 = RecomposeScopeImplKt.updateChangedFlags(1);
                ContentSection.showSection(modifier, binder, this.index, this.enabled, composer2, y1);
                return unit;
            }

            case 3: {
                RunningState status = (RunningState) param2;
                Modifier modifier = (Modifier) param1;
                Composer composer2 = (Composer) composerArg;
                ((Integer) unknown).intValue();
                int y1 = RecomposeScopeImplKt.updateChangedFlags(index | 1);
                ComposablesKt.StatusMessage(status, modifier, flag, composer2, y1);
                return unit;
            }

            case 4: {
                List items = (List) param1;
                Function0 cb = (Function0) param2;
                Composer composer2 = (Composer) composerArg;
                ((Integer) unknown).intValue();
                int y1 = RecomposeScopeImplKt.updateChangedFlags(index | 1);
                ComposablesKt.ShowErrors(items, flag, cb, composer2, y1);
                return unit;
            }

            default: {
                List actions = (List) param1;
                ComposableFunction3 slotBottomBar = (ComposableFunction3) param2;
                Composer composer2 = (Composer) composerArg;
                // A second argument that is not an Integer throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                int flags = (Integer) unknown;
                // When the low two bits are 0b10 and the composer is skipping, the whole group is
                // skipped through skipToGroupEnd; any other case composes the body.
                boolean changed = (flags & 0b11) != 0b10;
                int bits = flags & 0b1;
                ComposerImpl $composer = (ComposerImpl) composer2;
                if (changed || !$composer.getSkipping()) {
                    // The outer node uses a Box measure policy with the box alignment and false,
                    // on a modifier from SizeModifiers.fill with 1.0.
                    Alignment alignment = AlignmentKeys.boxAlignment;
                    Modifier.Companion companion = Modifier.Companion;
                    Modifier modifier = SizeModifiers.fill(companion, 1.0F);
                    MeasurePolicy parentPolicy = BoxLayout.measurePolicy(alignment, false);
                    // The key hash, local map and materialized modifier are captured before the
                    // node is started and written into it below.
                    int hash = $composer.getCompoundKeyHash();
                    CompositionLocalMap slotTable = $composer.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier($composer, modifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 applierFactory = ComposeUiNode.Companion.getConstructor();
                    // Every startReusableNode must be matched by an endNode; this one is closed by
                    // the endNode after both sub-branches.
                    $composer.startReusableNode();
                    // A new node is created from the ComposeUiNode constructor only when
                    // inserting; on recomposition the existing node is reused.
                    if ($composer.getInserting()) {
                        $composer.createNode(applierFactory);
                    }
                    else {
                        $composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    // Each property is applied only on insert or when its remembered slot value
                    // differs. Each rememberedValue call reads the next slot, so these checks must
                    // keep the same order on every composition.
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), parentPolicy)) { $composer.updateRememberedValue(parentPolicy); $composer.apply(parentPolicy, setMeasurePolicy); }
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), slotTable)) { $composer.updateRememberedValue(slotTable); $composer.apply(slotTable, setLocalMap); }
                    Integer hashValue = hash;
                    Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), hashValue)) { $composer.updateRememberedValue(hashValue); $composer.apply(hashValue, setCompositeKeyHash); }
                    ObserverTarget setOwner = NodeScope.SetOwner;
                    // The owner is set through ComposeFactory.updateOwner instead of a remembered
                    // comparison.
                    ComposeFactory.updateOwner($composer, setOwner);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), modifier2)) { $composer.updateRememberedValue(modifier2); $composer.apply(modifier2, setModifier); }
                    int i = index;
                    // The index must be valid for actions. With no icon and no bottom-bar slot,
                    // only the padded container is shown. The two branches use distinct group keys
                    // so the composer can tell them apart.
                    if (((ActionSource) actions.get(i)).createIcon() == null && slotBottomBar == null) {
                        $composer.startReplaceableGroup(1642080816);
                        // Two chained composed modifiers: IndexedComposable kind 9 receives the
                        // flag and kind 10 receives its negation.
                        Modifier modifier3 = ComposedModifierKt.composed(ComposedModifierKt.composed(companion, InspectableValueKt.getNoInspectorInfo(), new IndexedComposable(9, flag)), InspectableValueKt.getNoInspectorInfo(),
                                new IndexedComposable(10, !flag));
                        WeakHashMap viewMap = InsetsHolder.viewMap;
                        // The padding is the union of the two insets read from InsetsLocal.
                        InsetsValue firstInsets = InsetsLocal.current($composer).firstInsets;
                        InsetsValue secondInsets = InsetsLocal.current($composer).secondInsets;
                        ComposablesKt.LayoutContainer(Paddings.insetsPadding(modifier3, new UnionInsets(firstInsets, secondInsets)), $composer);
                        $composer.endReplaceableGroup();
                    }
                    else {
                        $composer.startReplaceableGroup(1640432422);
                        // An entry that is not a ScrollableScaffoldConfig yields null, which
                        // forces alpha 0.
                        Object entry = actions.get(i);
                        ScrollableScaffoldConfig item;
                        if (entry instanceof ScrollableScaffoldConfig) {
                            item = (ScrollableScaffoldConfig) entry;
                        }
                        else {
                            item = null;
                        }
                        VisibilityState scrollState;
                        float targetAlpha;
                        // The target alpha is 1 only when the config has a scrollable state that
                        // is visible; a config whose scrollableState is null gives 0.
                        if (item != null && (scrollState = item.scrollableState) != null && scrollState.isVisible()) {
                            targetAlpha = 1.0F;
                        }
                        else {
                            targetAlpha = 0.0F;
                        }
                        // The alpha animates toward the target over a 400 ms tween with
                        // fast-out-slow-in easing, and the resulting State feeds the drawer below.
                        State g2_ = androidx.compose.animation.core.AnimateAsStateKt.animateFloatAsState(targetAlpha, androidx.compose.animation.core.AnimationSpecKt.tween(400, 0, androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing()), 0.0F, null, null, $composer, 48, 28);
                        ComposeState2 page = AppTheme.colorsLocal;
                        // The theme's outlineVariant colour is one of the drawer inputs.
                        long blackColor = ((Colors) $composer.consume(page)).outlineVariant;
                        Modifier modifier4 = ComposedModifierKt.composed(companion, InspectableValueKt.getNoInspectorInfo(), new IndexedComposable(7, flag));
                        // The non-short-circuit | makes both changed calls run every time, since
                        // each one consumes a slot. The drawer is rebuilt only when the colour or
                        // the animation state changes, or when nothing is remembered yet.
                        boolean invalid = $composer.changed(blackColor) | $composer.changed(g2_);
                        Object drawer = $composer.rememberedValue();
                        if (invalid || drawer == Composer.Companion.getEmpty()) {
                            drawer = new ColorLambda(blackColor, g2_, 5);
                            $composer.updateRememberedValue(drawer);
                        }
                        // Modifier order: drawBehind with the remembered drawer, IndexedComposable
                        // kind 8 with the negated flag, background in the theme background colour
                        // with the default shape, then outer padding and inner padding.
                        Modifier modifier5 = Paddings.padding(Paddings.padding(ModifierHelpers.background(
                                Modifiers.then(DrawModifiers.drawBehind(modifier4, (Function1) drawer), new IndexedComposable(8, !flag)),
                                ((Colors) $composer.consume(page)).background, ShapeDefaults.defaultShape),
                                Paddings.outerPadding), Paddings.innerPadding);
                        // The inner node is a column using the shared arrangement and horizontal
                        // alignment. It reuses the node factory and setters captured for the outer
                        // box.
                        ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Paddings.columnArrangement, AlignmentKeys.horizontalAlignment, $composer, 0);
                        int val12 = $composer.getCompoundKeyHash();
                        CompositionLocalMap var16 = $composer.getCurrentCompositionLocalMap();
                        Modifier val14 = ComposedModifierKt.materializeModifier($composer, modifier5);
                        $composer.startReusableNode();
                        if ($composer.getInserting()) {
                            $composer.createNode(applierFactory);
                        } else {
                            $composer.useNode();
                        }
                        if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), columnPolicy)) { $composer.updateRememberedValue(columnPolicy); $composer.apply(columnPolicy, setMeasurePolicy); }
                        if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), var16)) { $composer.updateRememberedValue(var16); $composer.apply(var16, setLocalMap); }
                        // Writes the key hash and the owner in one call, replacing the separate
                        // steps used for the outer node.
                        KeyHashUpdater.update(val12, $composer, setCompositeKeyHash, $composer, setOwner);
                        if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), val14)) { $composer.updateRememberedValue(val14); $composer.apply(val14, setModifier); }
                        // Page item at index i with the label scaffold_bottom_bar; its content is
                        // a ComposeLambda over actions, remembered under a fixed key.
                        AppUtils.AnimatedPageItemDefault(i, null, null, "scaffold_bottom_bar", null,
                            ComposableLambdas.rememberComposable(1310084912, new ComposeLambda(actions, 10), $composer), $composer, 199680, 22);
                        // An empty group is still started when there is no slot, so both paths
                        // open and close exactly one group with its own key.
                        if (slotBottomBar == null) {
                            $composer.startReplaceableGroup(-344559798);
                        }
                        else {
                            $composer.startReplaceableGroup(-842398825);
                            Integer changedFlags = 6;
                            // The slot content is emitted inside the column node.
                            slotBottomBar.invoke(ColumnScopeImpl.INSTANCE, $composer, changedFlags);
                        }
                        // Closes, in order, the slot group, the column node and the branch group.
                        $composer.endReplaceableGroup();
                        $composer.endNode();
                        $composer.endReplaceableGroup();
                    }
                    // Closes the outer box node for either branch.
                    $composer.endNode();
                }
                else {
                    // Skipping reuses what this group emitted last time.
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
