/*
 * Draws one row of a lazy list for the item at a given index, choosing the row layout by the kind
 * value fixed at construction. Each invoke call gets the list scope, the index, the composer and
 * change flags. It uses the flags to decide whether the row may be skipped, and otherwise reads
 * items.get(index) and emits that kind's content inside keyed replace groups. Kinds 0 to 3 wrap
 * the content in a column node with the theme background and item animation, then end with a
 * divider or a spacer. Any other kind draws a header or entry row, with separators between
 * non-header neighbours.
 */
package app.enumeration;

import app.tasks.ModifierHelpers;
import app.dispatch4.ActionTask;
import app.compose.lazy.ScreenScope;
import app.export.ExportClickAction;
import app.export6.ExportFormat;
import app.export6.ExportFormatFragment;
import app.contentprovider.CacheFileHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import app.gis.GisUtils;
import app.lambdas.ContentLambda;
import app.lambdas.ContentLambdas;
import app.lambdas.LocalValues;
import app.layout.ColumnPolicies;
import app.layout.LayoutPolicy;
import app.layout.LocalTheme;
import app.listitems.ListItems;
import app.modifier.AlignmentKeys;
import app.modifier.BaseModifier;
import app.modifier.SemanticsRegistry;
import app.options.OptionItem;
import app.options.OptionTextLambda;
import app.prefs2.PrefKeys;
import app.request.VoidValue;
import app.store.items.CheckForUpdatesFragment;
import app.store.items.StoreItemUtils;
import app.colors.ButtonStyle;
import theme.Colors;
import theme.AppTheme;
import app.ui.ComposableLambdaSwitch;
import app.ui.Spacings;
import app.ui.StateLambdaSwitch;
import app.ui.content.ObservableState;
import app.ui.delegate.ColorMath;
import app.ui.delegate.ShapeSpec;
import app.ui.helpers.UiHelpers;
import ui.listitem.ListItemParams;
import app.ui7.BitmapImageParams;
import app.ui7.ComposablesKt;
import app.ui7.DividerStyle;
import app.ui7.ItemListener;
import app.ui7.StyledText;

import android.graphics.Bitmap;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.gis.data.Enumeration;

import java.util.Iterator;
import java.util.List;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

public final class ItemRowContent implements Function4 {
    /**
     * Selects the branch of invoke: 0 enumeration rows, 1 store item rows, 2 option rows, 3 export
     * format rows, and any other value list entries with headers.
     */
    public final int kind;
    /**
     * Row data, read by index in invoke; each branch casts the element to the type it draws.
     */
    public final List items;
    /**
     * Per-kind collaborator cast in invoke to an EnumerationsSelectionFragment,
     * CheckForUpdatesFragment, ObservableState, ExportFormatFragment or ItemListener, so it must
     * match kind or composing the row throws ClassCastException.
     */
    public final Object handler;
    /**
     * Per-kind value cast in invoke: a State for kinds 0 to 2, a Function0 callback for kind 3 and
     * a Function1 for other kinds.
     */
    public final Object context;
    /**
     * Used only for the row's position: whether to draw a divider after it and, for the default
     * kind, whether the next entry is a header.
     */
    public final List entries;

    /**
     * Stores its arguments as given: list and list2 become items and entries, obj the handler and
     * obj2 the context.
     */
    public ItemRowContent(List list, Object obj, Object obj2, List list2, int i) {
        this.kind = i;
        this.items = list;
        this.handler = obj;
        this.context = obj2;
        this.entries = list2;
    }

    /**
     * Fixes kind at 1, so the state and fragment land in context and handler exactly where the
     * kind 1 branch casts them.
     */
    public ItemRowContent(List list, State composeState, CheckForUpdatesFragment checkForUpdatesFragment, List list2) {
        this.kind = 1;
        this.items = list;
        this.context = composeState;
        this.handler = checkForUpdatesFragment;
        this.entries = list2;
    }

    /**
     * Called per row with the list scope, the row index, the composer and the caller's change
     * flags; every branch returns VoidValue.INSTANCE, and the composer must be a ComposerImpl
     * because each branch casts it.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int kind = this.kind;
        // Sentinel that rememberedValue returns when nothing has been stored yet, used to build
        // click handlers on first composition.
        Object emptyMarker = Composer.Companion.getEmpty();
        // Shape passed along with the background color for kinds 0 to 3.
        ShapeSpec shape = ColorMath.shape;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object context = this.context;
        Object handler = this.handler;
        List items = this.items;
        List entries = this.entries;
        switch (kind) {
            case 0: {
                ScreenScope screenScope = (ScreenScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                int changed;
                // Bits 1 and 2 describe the scope: if the caller left them at 0, ask the composer
                // and store 4 for changed or 2 for unchanged.
                if ((flags & 6) == 0) {
                    changed = flags | (!((ComposerImpl) composer).changed(screenScope) ? 2 : 4);
                } else {
                    changed = flags;
                }
                // Same for the index in bits 4 and 5: 32 means changed, 16 unchanged.
                if ((flags & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                }
                // 0x93 masks bit 0, the scope bits, the index bits and bit 7; the row may skip
                // only when those read 146, that is scope unchanged (2), index unchanged (16) and
                // bit 7 set by the caller. Example: flags 0 with nothing changed gives 18, and 18
                // & 0x93 is 18, not 146, so the row renders.
                boolean mustRender = (changed & 0x93) != 146;
                ComposerImpl $composer = (ComposerImpl) composer;
                // render only when the inputs changed or skipping is not allowed
                if (mustRender || !composer.getSkipping()) {
                    Object item = items.get(index);
                    // Outer keyed group wrapping the whole row; it is closed only after endNode,
                    // so the node and its divider live inside it.
                    $composer.startReplaceGroup(-1769070815);
                    $composer.startReplaceGroup(962902064);
                    // Theme background read from the colors composition local inside its own
                    // group.
                    long background = ((Colors) $composer.consume(AppTheme.colorsLocal)).background;
                    $composer.endReplaceGroup();
                    BaseModifier modifier = BaseModifier.EMPTY;
                    // Background is applied first, then the result is wrapped by
                    // ModifierHelpers.animateItem with the list scope.
                    Modifier rowModifier = ModifierHelpers.animateItem(screenScope, ModifierHelpers.background(modifier, background, shape));
                    // Column layout with top arrangement and start alignment, set as the node's
                    // measure policy below.
                    LayoutPolicy policy = ColumnPolicies.column(LocalTheme.topArrangement, AlignmentKeys.start, $composer, 0);
                    int keyHash = Long.hashCode($composer.getCompoundKeyHash());
                    CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    // Emits the layout node: createNode with the ComposeUiNode constructor on
                    // first insertion, useNode to reuse the existing node on recomposition.
                    $composer.startNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(factory);
                    } else {
                        $composer.useNode();
                    }
                    // Each property is pushed to the node only when inserting or when it differs
                    // from the remembered value; the four checks read remembered slots in a fixed
                    // order, so they must keep this order across recompositions.
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), policy)) { $composer.updateRememberedValue(policy); $composer.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), locals)) { $composer.updateRememberedValue(locals); $composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer keyHashValue = keyHash;
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), keyHashValue)) { $composer.updateRememberedValue(keyHashValue); $composer.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), materialized)) { $composer.updateRememberedValue(materialized); $composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    Enumeration enumeration = (Enumeration) item;
                    $composer.startReplaceGroup(-1377704455);
                    ((EnumerationsSelectionFragment) handler).EnumerationItem(enumeration,
                            ((List) ((State) context).getValue()).contains(enumeration.getId()), $composer, 0);
                    $composer.endReplaceGroup();
                    // Rows before the last get a padded divider, the last gets a plain spacer.
                    // Example: with 3 entries, index 1 gives 1 < 2 and draws the divider, index 2
                    // gives 2 < 2 false and draws the spacer.
                    if (index < entries.size() - 1) {
                        // The two branches open groups with different keys so the composer can
                        // tell which one ran last time.
                        $composer.startReplaceGroup(-922359141);
                        ComposablesKt.drawSpacer(ObservableState.padding(modifier, 16.0F, 0.0F, 16.0F, 0.0F, 10), $composer, 0, 0);
                        $composer.endReplaceGroup();
                    } else {
                        $composer.startReplaceGroup(-922205102);
                        ComposablesKt.spacer(Spacings.defaultSpacing, $composer);
                        $composer.endReplaceGroup();
                    }
                    // Closes the node before the outer group, the reverse of the order they were
                    // opened.
                    $composer.endNode();
                    $composer.endReplaceGroup();
                } else {
                    // Nothing relevant changed and skipping is allowed, so the composer keeps the
                    // previous content of this group.
                    $composer.skipToGroupEnd();
                }
                return voidValue;
            }
            case 1: {
                ScreenScope screenScope = (ScreenScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                int changed;
                if ((flags & 6) == 0) {
                    // Same encoding as kind 0, written with the condition the other way round.
                    changed = flags | (((ComposerImpl) composer).changed(screenScope) ? 4 : 2);
                } else {
                    changed = flags;
                }
                if ((flags & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                }
                boolean mustRender = (changed & 0x93) != 146;
                ComposerImpl $composer = (ComposerImpl) composer;
                if (mustRender || !composer.getSkipping()) {
                    Object item = items.get(index);
                    $composer.startReplaceGroup(-1769070815);
                    $composer.startReplaceGroup(962902064);
                    long background = ((Colors) $composer.consume(AppTheme.colorsLocal)).background;
                    $composer.endReplaceGroup();
                    BaseModifier modifier = BaseModifier.EMPTY;
                    Modifier rowModifier = ModifierHelpers.animateItem(screenScope, ModifierHelpers.background(modifier, background, shape));
                    LayoutPolicy policy = ColumnPolicies.column(LocalTheme.topArrangement, AlignmentKeys.start, $composer, 0);
                    int keyHash = Long.hashCode($composer.getCompoundKeyHash());
                    CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    $composer.startNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(factory);
                    } else {
                        $composer.useNode();
                    }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), policy)) { $composer.updateRememberedValue(policy); $composer.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), locals)) { $composer.updateRememberedValue(locals); $composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer keyHashValue = keyHash;
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), keyHashValue)) { $composer.updateRememberedValue(keyHashValue); $composer.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), materialized)) { $composer.updateRememberedValue(materialized); $composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    StoreDataItem storeDataItem = (StoreDataItem) item;
                    $composer.startReplaceGroup(252877538);
                    ContentLambda trailing;
                    // Only items for which UiHelpers.hasAction is true get trailing content;
                    // otherwise trailing stays null.
                    if (UiHelpers.hasAction(storeDataItem)) {
                        $composer.startReplaceGroup(253076309);
                        State composeState = (State) context;
                        CheckForUpdatesFragment checkForUpdatesFragment = (CheckForUpdatesFragment) handler;
                        // Trailing content is a composable lambda over the State, the item and the
                        // fragment, built with mode 4 of StateLambdaSwitch.
                        trailing = ContentLambdas.create(-1167796413,
                                new StateLambdaSwitch(composeState, storeDataItem, checkForUpdatesFragment, 4), $composer);
                        $composer.endReplaceGroup();
                    } else {
                        // An empty group keeps the group structure paired for the branch that
                        // draws nothing.
                        $composer.startReplaceGroup(254337450);
                        $composer.endReplaceGroup();
                        trailing = null;
                    }
                    StoreItemUtils.drawItemRow(storeDataItem, false, trailing, 4.0F, $composer, 432);
                    $composer.endReplaceGroup();
                    // Same divider rule as kind 0, but the bound comes from GisUtils.lastIndex and
                    // the first padding value is 72 instead of 16.
                    if (index < GisUtils.lastIndex(entries)) {
                        $composer.startReplaceGroup(-922359141);
                        ComposablesKt.drawSpacer(ObservableState.padding(modifier, 72.0F, 0.0F, 16.0F, 0.0F, 10), $composer, 0, 0);
                        $composer.endReplaceGroup();
                    } else {
                        $composer.startReplaceGroup(-922205102);
                        ComposablesKt.spacer(Spacings.defaultSpacing, $composer);
                        $composer.endReplaceGroup();
                    }
                    $composer.endNode();
                    $composer.endReplaceGroup();
                } else {
                    $composer.skipToGroupEnd();
                }
                return voidValue;
            }
            case 2: {
                ScreenScope screenScope = (ScreenScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                // For kind 2, context is the State and handler the ObservableState shared by every
                // option row.
                State composeState = (State) context;
                ObservableState observableState = (ObservableState) handler;
                int changed;
                if ((flags & 6) == 0) {
                    changed = (((ComposerImpl) composer).changed(screenScope) ? 4 : 2) | flags;
                } else {
                    changed = flags;
                }
                if ((flags & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                }
                boolean mustRender = (changed & 0x93) != 146;
                ComposerImpl $composer = (ComposerImpl) composer;
                if (mustRender || !composer.getSkipping()) {
                    Object item = items.get(index);
                    $composer.startReplaceGroup(-1769070815);
                    $composer.startReplaceGroup(962902064);
                    long background = ((Colors) $composer.consume(AppTheme.colorsLocal)).background;
                    $composer.endReplaceGroup();
                    BaseModifier modifier = BaseModifier.EMPTY;
                    Modifier rowModifier = ModifierHelpers.animateItem(screenScope, ModifierHelpers.background(modifier, background, shape));
                    LayoutPolicy policy = ColumnPolicies.column(LocalTheme.topArrangement, AlignmentKeys.start, $composer, 0);
                    int keyHash = Long.hashCode($composer.getCompoundKeyHash());
                    CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    $composer.startNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(factory);
                    } else {
                        $composer.useNode();
                    }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), policy)) { $composer.updateRememberedValue(policy); $composer.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), locals)) { $composer.updateRememberedValue(locals); $composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer keyHashValue = keyHash;
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), keyHashValue)) { $composer.updateRememberedValue(keyHashValue); $composer.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), materialized)) { $composer.updateRememberedValue(materialized); $composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    OptionItem option = (OptionItem) item;
                    $composer.startReplaceGroup(995592239);
                    // Two text slots built from the option in modes 0 and 1, plus a third slot
                    // built from the option and the observable state.
                    ContentLambda firstLambda = ContentLambdas.create(-1659952179, new OptionTextLambda(option, 0), $composer);
                    ContentLambda secondLambda = ContentLambdas.create(1724135374, new OptionTextLambda(option, 1), $composer);
                    ContentLambda thirdLambda = ContentLambdas.create(-97624112, new ComposableLambdaSwitch(16, option, observableState), $composer);
                    // Uses non-short-circuit | so all three changed calls run every time; each
                    // call reads a remembered slot, and skipping one would shift the slots read by
                    // later calls.
                    boolean invalid = $composer.changed(observableState) | $composer.changed(option.ordinal()) | $composer.changed(composeState);
                    Object onClick = $composer.rememberedValue();
                    // The click action is rebuilt only when an input changed or nothing was
                    // remembered yet, so other recompositions reuse the same instance.
                    if (invalid || onClick == emptyMarker) {
                        onClick = new ActionTask(option, composeState, observableState, 3);
                        $composer.updateRememberedValue(onClick);
                    }
                    // The remembered action is wired through clickable on the whole list item.
                    ListItems.listItem(null, firstLambda, secondLambda, null, thirdLambda, false, 0.0F, null, false, false,
                            ModifierHelpers.clickable(modifier, false, null, (Function0) onClick, 15), $composer, 25008, 0, 1001);
                    $composer.endReplaceGroup();
                    if (index < GisUtils.lastIndex(entries)) {
                        $composer.startReplaceGroup(-922359141);
                        ComposablesKt.drawSpacer(ObservableState.padding(modifier, 16.0F, 0.0F, 16.0F, 0.0F, 10), $composer, 0, 0);
                        $composer.endReplaceGroup();
                    } else {
                        $composer.startReplaceGroup(-922205102);
                        ComposablesKt.spacer(Spacings.defaultSpacing, $composer);
                        $composer.endReplaceGroup();
                    }
                    $composer.endNode();
                    $composer.endReplaceGroup();
                } else {
                    $composer.skipToGroupEnd();
                }
                return voidValue;
            }
            case 3: {
                ScreenScope screenScope = (ScreenScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                // For kind 3, context is the callback handed to each click action and handler the
                // ExportFormatFragment.
                Function0 onDone = (Function0) context;
                ExportFormatFragment exportFormatFragment = (ExportFormatFragment) handler;
                int changed;
                if ((flags & 6) == 0) {
                    changed = flags | (((ComposerImpl) composer).changed(screenScope) ? 4 : 2);
                } else {
                    changed = flags;
                }
                if ((flags & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                }
                boolean mustRender = (changed & 0x93) != 146;
                int forceFlag = changed & 1;
                ComposerImpl $composer = (ComposerImpl) composer;
                if (mustRender || !composer.getSkipping()) {
                    Object item = items.get(index);
                    $composer.startReplaceGroup(-1769070815);
                    $composer.startReplaceGroup(962902064);
                    long background = ((Colors) $composer.consume(AppTheme.colorsLocal)).background;
                    $composer.endReplaceGroup();
                    BaseModifier modifier = BaseModifier.EMPTY;
                    Modifier rowModifier = ModifierHelpers.animateItem(screenScope, ModifierHelpers.background(modifier, background, shape));
                    LayoutPolicy policy = ColumnPolicies.column(LocalTheme.topArrangement, AlignmentKeys.start, $composer, 0);
                    int keyHash = Long.hashCode($composer.getCompoundKeyHash());
                    CompositionLocalMap locals = $composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier($composer, rowModifier);
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    $composer.startNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(factory);
                    } else {
                        $composer.useNode();
                    }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), policy)) { $composer.updateRememberedValue(policy); $composer.apply(policy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), locals)) { $composer.updateRememberedValue(locals); $composer.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    Integer keyHashValue = keyHash;
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), keyHashValue)) { $composer.updateRememberedValue(keyHashValue); $composer.apply(keyHashValue, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), materialized)) { $composer.updateRememberedValue(materialized); $composer.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                    ExportFormat exportFormat = (ExportFormat) item;
                    $composer.startReplaceGroup(-121189754);
                    // The title gets a clickable suffix from PrefKeys.fourth when the format has a
                    // note; otherwise an empty StyledText is appended.
                    StyledText title = exportFormat.title.append(exportFormat.note != null ? PrefKeys.fourth.toClickableText("") : new StyledText("", 0));
                    StyledText description = exportFormat.description;
                    // The extension gets a leading dot before the icon lookup, so "gpx" becomes
                    // ".gpx".
                    String extension = ".".concat(exportFormat.extension);
                    ButtonStyle style = ButtonStyle.DEFAULT;
                    style.getClass();
                    // The icon bitmap is looked up from the dotted extension with the default
                    // button style.
                    Bitmap bitmap = CacheFileHelper.getFileIcon(extension, style);
                    BitmapImageParams icon = new BitmapImageParams(bitmap, null, 6);
                    // changedInstance compares the format and fragment by reference and changed
                    // compares the callback; any change rebuilds the click action, and | keeps
                    // every slot read as in kind 2.
                    boolean invalid = $composer.changedInstance(exportFormat) | $composer.changedInstance(exportFormatFragment) | $composer.changed(onDone);
                    Object onClick = $composer.rememberedValue();
                    if (invalid || onClick == emptyMarker) {
                        onClick = new ExportClickAction(exportFormat, exportFormatFragment, onDone);
                        $composer.updateRememberedValue(onClick);
                    }
                    ListItems.iconListItem(null, title, description, icon, null, null, false, false,
                            ModifierHelpers.clickable(modifier, false, null, (Function0) onClick, 15), $composer, 4672, 241);
                    $composer.endReplaceGroup();
                    // Uses entries.size() - 1 as the bound like kind 0, with the first padding
                    // value of 72 like kind 1.
                    if (index < entries.size() - 1) {
                        $composer.startReplaceGroup(-922359141);
                        ComposablesKt.drawSpacer(ObservableState.padding(modifier, 72.0F, 0.0F, 16.0F, 0.0F, 10), $composer, 0, 0);
                        $composer.endReplaceGroup();
                    } else {
                        $composer.startReplaceGroup(-922205102);
                        ComposablesKt.spacer(Spacings.defaultSpacing, $composer);
                        $composer.endReplaceGroup();
                    }
                    $composer.endNode();
                    $composer.endReplaceGroup();
                } else {
                    $composer.skipToGroupEnd();
                }
                return voidValue;
            }
            // Any other kind draws ListItemParams rows without a wrapping column node, background
            // or trailing spacer; the scope's itemModifier goes on the header or entry itself.
            default: {
                ScreenScope screenScope = (ScreenScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                int changed;
                if ((flags & 6) == 0) {
                    changed = flags | (((ComposerImpl) composer).changed(screenScope) ? 4 : 2);
                } else {
                    changed = flags;
                }
                if ((flags & 0x30) == 0) {
                    changed |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                }
                boolean mustRender = (changed & 0x93) != 146;
                int forceFlag = changed & 1;
                ComposerImpl $composer = (ComposerImpl) composer;
                if (mustRender || !composer.getSkipping()) {
                    // The element is cast to ListItemParams directly, and its id tells headers
                    // from entries.
                    ListItemParams listItemParams = (ListItemParams) items.get(index);
                    $composer.startReplaceGroup(700557342);
                    long id = listItemParams.getId();
                    BaseModifier modifier = BaseModifier.EMPTY;
                    // this id marks a section header row
                    if (id == -9223372036854775807L) {
                        $composer.startReplaceGroup(700565680);
                        // The header at index 0 uses TOP_8 spacing and every later header TOP_16.
                        ComposablesKt.sectionHeader(listItemParams.title, index == 0 ? DividerStyle.TOP_8 : DividerStyle.TOP_16,
                                ScreenScope.itemModifier(screenScope, LocalTheme.paddingSymmetric(modifier, 16.0F, 0.0F, 2)), $composer, 0, 2);
                        $composer.endReplaceGroup();
                    } else {
                        $composer.startReplaceGroup(700866225);
                        // Entries get the handler as ItemListener and the context as a Function1.
                        ListItems.entryItem(listItemParams, (ItemListener) handler, null, (Function1) context,
                                ScreenScope.itemModifier(screenScope, modifier), $composer, 0);
                        $composer.endReplaceGroup();
                    }
                    // A separator is drawn only between two non-header rows, and the && order
                    // makes entries.get(index + 1) run only after the lastIndex check passes.
                    // Example: in header, A, B, header, C, A at index 1 is followed by B and can
                    // get one, while B at index 2 is followed by a header and the header at index
                    // 0 is itself one, so neither does.
                    if (index < GisUtils.lastIndex(entries) && listItemParams.getId() != -9223372036854775807L
                            && ((ListItemParams) entries.get(index + 1)).getId() != -9223372036854775807L) {
                        $composer.startReplaceGroup(701158927);
                        boolean hasStatus = false;
                        // Scans the entries until the first one with a non-null status; the result
                        // is passed to separator, so this scan repeats for each row that draws
                        // one.
                        Iterator iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            if (((ListItemParams) iterator.next()).status != null) {
                                hasStatus = true;
                                break;
                            }
                        }
                        ComposablesKt.separator(0, 0, $composer, hasStatus);
                        $composer.endReplaceGroup();
                    } else {
                        // Empty group keeps the group structure paired when no separator is drawn.
                        $composer.startReplaceGroup(701233885);
                        $composer.endReplaceGroup();
                    }
                    $composer.endReplaceGroup();
                } else {
                    $composer.skipToGroupEnd();
                }
                return voidValue;
            }
        }
    }
}
