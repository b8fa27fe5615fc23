/*
 * Renders one row of a Jetpack Compose lazy list, choosing by a fixed kind number which of six row
 * layouts to draw. Each call receives the item scope, the row index, the composer and the caller's
 * changed bits, and first decides from those bits whether the row can be skipped. Otherwise it
 * opens a column node with a themed background, casts the value at that index in itemData to the
 * type the kind expects and draws it. A padded spacer follows, or, at the last position of
 * itemList, a spacer sized from ComposablesKt.dividerThickness(). The replace-group keys and node
 * calls must stay balanced and in the same order on every pass.
 */
package app.store.items;

import app.tasks.ModifierHelpers;

import app.gis.GisUtils;
import app.tolerance.ExceededToleranceParameter;
import app.ui.helpers.UiHelpers;
import app.ui5.ItemAction;
import app.ui5.ItemComposables;


import app.map.util.Notification2;

import com.dradenia.gis.t4gis.R;

import content.ContentItem;


import app.ui.delegate.ColorMath;
import androidx.compose.ui.graphics.Shape;

import java.util.List;


import parameters.ParameterActions;
import parameters.ParameterItem;

import kotlin.Unit;

import sections.SectionComposables;
import sections.SectionItem;

import theme.AppTheme;
import theme.Colors;

import app.task2.Task;

import app.ui7.ComposablesKt;
import app.ui.content.ObservableState;
import androidx.compose.foundation.lazy.LazyItemScope;
import app.ui7.ResourceImage;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves as the four-argument item lambda; kind is fixed at construction, so one instance always
 * takes the same branch.
 */
public final class StoreItemContent implements kotlin.jvm.functions.Function4 {
    /**
     * 0 draws Task cards, 1 ExceededToleranceParameter rows, 2 Notification2 cards, 3 ContentItem
     * values, 4 and 5 SectionItem values, and any other number, negatives included, ParameterItem
     * rows.
     */
    public final int kind;
    /**
     * Holds the value drawn for each row, looked up by the row index; an index outside its range
     * makes get throw.
     */
    public final List<?> itemData;
    /**
     * Read only to tell whether a row is the last one, which decides between the padded spacer and
     * the closing spacer.
     */
    public final List<?> itemList;

    /**
     * The int comes last here although it is the first field; both list references are stored as
     * given, so later changes to the lists are seen by the next call.
     */
    public StoreItemContent(List<?> itemData, List<?> itemList, int kind) {
        this.kind = kind;
        this.itemData = itemData;
        this.itemList = itemList;
    }

    // Draws the row at the given index for this list kind, followed by a divider or a bottom spacer.
    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        // These locals are read once per call and shared by every branch below.
        int kind = this.kind;
        // Shown for exceeded parameters in kind 1; the default branch names the same drawable
        // directly.
        int closeIcon = R.drawable.ic_close_circle;
        Unit unit = Unit.INSTANCE;
        List<?> itemList = this.itemList;
        // Every branch passes this shape to its row background.
        Shape shape = ColorMath.b;
        List<?> itemData = this.itemData;
        // Each branch repeats the same frame and differs only in the cast type, the card it draws,
        // its content group key and the first padding value of its spacer (72 or 16).
        switch (kind) {
            // Kind 0 rows hold Task values. Any other type in itemData throws
            // ClassCastException at the cast further down.
            case 0:
                {
                    // The four arguments arrive as plain objects: the scope, the row index as a
                    // Number, the composer and the caller's changed bits.
                    LazyItemScope scope = (LazyItemScope) o1;
                    int index = ((Number) o2).intValue();
                    Composer composer = (Composer) o3;
                    int changed = ((Number) o4).intValue();
                    int dirty;
                    // Bits 1 and 2 of changed (mask 6) describe the scope; when both are 0 the
                    // caller gave no answer, so the composer compares the scope itself and records
                    // 4 for changed or 2 for unchanged.
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    // Bits 4 and 5 (mask 0x30) do the same for the index, recording 32 for changed
                    // or 16 for unchanged.
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    // Mask 0x93 keeps bits 0, 1, 4 and 7, and the row may be skipped only when
                    // they read 146 (bits 1, 4 and 7). Example: changed 0x80 with scope and index
                    // unchanged gives 0x80 | 2 | 16 = 146, so the row skips if the composer is
                    // skipping; changed 0 with both unchanged gives 18, so the row is drawn.
                    boolean notSkipping = (dirty & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // The row is also drawn whenever the composer is not in skipping mode, as on
                    // first insertion.
                    if (notSkipping || !composerImpl.getSkipping()) {
                        // Fetched before any group opens, so an out-of-range index throws before
                        // the composer state is touched.
                        Object item = itemData.get(index);
                        // Outer group for the whole row; it stays open until after endNode below,
                        // and its fixed key has to match on every recomposition.
                        composerImpl.startReplaceGroup(-1769070815);
                        // A small group of its own wraps the theme read and is closed at once.
                        composerImpl.startReplaceGroup(962902064);
                        // Reads the background colour from AppTheme.colorsLocal, so the row
                        // recomposes when the theme colours change.
                        long backgroundColor = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
                        composerImpl.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        // The row modifier is the theme background with the shared shape, passed
                        // through ModifierHelpers.animateItem together with this row's scope.
                        Modifier modifier = ModifierHelpers.animateItem(scope, ModifierHelpers.background(modifierCompanion, backgroundColor, shape));
                        // Children are stacked from the top and aligned to the start edge.
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        // The key hash, local map and materialized modifier are gathered before
                        // the node opens and applied to it below.
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        // Resolves any composed modifier elements against this composer, so the
                        // node is given the resulting plain modifier.
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        // On first composition a new layout node is built from the constructor; on
                        // later passes the existing node is reused.
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        // Each of the four setters runs only on insertion or when its value
                        // differs from the one remembered last time; the remembered slots are read
                        // in sequence, so these checks must keep this order.
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        // Boxed so it can be compared with, and stored as, a remembered object.
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        Task track = (Task) item;
                        // The content group key differs from kind to kind, so cards of different
                        // kinds never share recorded slots.
                        composerImpl.startReplaceGroup(831054431);
                        // 48 is passed as the final int argument of drawTrackCard.
                        ItemComposables.drawTrackCard(track, null, composerImpl, 48);
                        composerImpl.endReplaceGroup();
                        // Rows before the last get a spacer whose first padding value is 72; the
                        // last row by position in itemList gets the closing spacer instead.
                        // Example: with three items, indexes 0 and 1 take the first branch and 2
                        // the second.
                        if (index < GisUtils.lastIndex(itemList)) {
                            // The two branches use different group keys, so a row that stops or
                            // starts being last has its old spacer group replaced rather than
                            // reused.
                            composerImpl.startReplaceGroup(-922359141);
                            ComposablesKt.drawSpacer(ObservableState.padding(modifierCompanion, 72.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-922205102);
                            ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                        // The node is closed before the outer group, reversing the order in which
                        // they were opened.
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        // Nothing this row depends on changed, so the composer keeps everything
                        // recorded for the group.
                        composerImpl.skipToGroupEnd();
                    }
                    // The caller gets Unit from every branch; the result carries no data.
                    return unit;
                }
            // Kind 1 rows hold ExceededToleranceParameter values; any other type fails at the cast
            // further down.
            case 1:
                {
                    LazyItemScope scope = (LazyItemScope) o1;
                    int index = ((Number) o2).intValue();
                    Composer composer = (Composer) o3;
                    int changed = ((Number) o4).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        // Same scope test as kind 0 with the OR operands swapped; the resulting
                        // bits are identical.
                        dirty = (((ComposerImpl) composer).changed(scope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // As in every branch, itemData is read only after the skip test, so a skipped
                    // row is never fetched or cast.
                    if (notSkipping || !composerImpl.getSkipping()) {
                        Object item = itemData.get(index);
                        composerImpl.startReplaceGroup(-1769070815);
                        composerImpl.startReplaceGroup(962902064);
                        long backgroundColor = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
                        composerImpl.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = ModifierHelpers.animateItem(scope, ModifierHelpers.background(modifierCompanion, backgroundColor, shape));
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        ExceededToleranceParameter parameter = (ExceededToleranceParameter) item;
                        composerImpl.startReplaceGroup(-289639984);
                        // The image is ic_check_circle when exceeded is false and closeIcon when
                        // it is true; a new ItemAction wrapping the parameter and 1 is built on
                        // each draw.
                        UiHelpers.ComposeIconCard(null, parameter.getName(), parameter.getDescription(), null,
                                new ResourceImage(!parameter.exceeded ? R.drawable.ic_check_circle : closeIcon, new ItemAction(parameter, 1), 4), null, false,
                                false, null, composerImpl, 576, 489);
                        composerImpl.endReplaceGroup();
                        // The spacer's first padding value is 16 here, against 72 in kinds 0, 2, 4
                        // and 5.
                        if (index < GisUtils.lastIndex(itemList)) {
                            composerImpl.startReplaceGroup(-922359141);
                            ComposablesKt.drawSpacer(ObservableState.padding(modifierCompanion, 16.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-922205102);
                            ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 2 rows hold Notification2 values, and any other type fails at the cast.
            case 2:
                {
                    // Same argument unpacking and skip test as kind 0.
                    LazyItemScope scope = (LazyItemScope) o1;
                    int index = ((Number) o2).intValue();
                    Composer composer = (Composer) o3;
                    int changed = ((Number) o4).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (notSkipping || !composerImpl.getSkipping()) {
                        Object item = itemData.get(index);
                        composerImpl.startReplaceGroup(-1769070815);
                        composerImpl.startReplaceGroup(962902064);
                        long backgroundColor = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
                        composerImpl.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = ModifierHelpers.animateItem(scope, ModifierHelpers.background(modifierCompanion, backgroundColor, shape));
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        Notification2 catalogItem = (Notification2) item;
                        // Content group key 845078009 belongs to kind 2 alone.
                        composerImpl.startReplaceGroup(845078009);
                        ItemComposables.drawItemCard(catalogItem, null, composerImpl, 48);
                        composerImpl.endReplaceGroup();
                        // The last-row test uses itemList.size() - 1 instead of
                        // GisUtils.lastIndex; with an empty itemList the bound is -1, so any index
                        // takes the else branch.
                        if (index < itemList.size() - 1) {
                            composerImpl.startReplaceGroup(-922359141);
                            ComposablesKt.drawSpacer(ObservableState.padding(modifierCompanion, 72.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-922205102);
                            ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 3 rows hold ContentItem values, which draw themselves.
            case 3:
                {
                    LazyItemScope scope = (LazyItemScope) o1;
                    int index = ((Number) o2).intValue();
                    Composer composer = (Composer) o3;
                    int changed = ((Number) o4).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (notSkipping || !composerImpl.getSkipping()) {
                        // A row value of any type other than ContentItem fails at the cast below.
                        Object item = itemData.get(index);
                        composerImpl.startReplaceGroup(-1769070815);
                        composerImpl.startReplaceGroup(962902064);
                        long backgroundColor = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
                        composerImpl.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = ModifierHelpers.animateItem(scope, ModifierHelpers.background(modifierCompanion, backgroundColor, shape));
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        ContentItem contentItem = (ContentItem) item;
                        composerImpl.startReplaceGroup(1186843904);
                        // The item is passed both as receiver and as first argument, with 72 as
                        // the final int argument.
                        contentItem.Content(contentItem, composerImpl, 72);
                        composerImpl.endReplaceGroup();
                        // The first padding value is 16 here, as in kind 1 and the default branch.
                        if (index < GisUtils.lastIndex(itemList)) {
                            composerImpl.startReplaceGroup(-922359141);
                            ComposablesKt.drawSpacer(ObservableState.padding(modifierCompanion, 16.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-922205102);
                            ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kinds 4 and 5 both draw a SectionItem through SectionComposables.OptionalSections; a
            // value of any other type fails at the cast.
            case 4:
                {
                    LazyItemScope scope = (LazyItemScope) o1;
                    int index = ((Number) o2).intValue();
                    Composer composer = (Composer) o3;
                    int changed = ((Number) o4).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (notSkipping || !composerImpl.getSkipping()) {
                        Object item = itemData.get(index);
                        composerImpl.startReplaceGroup(-1769070815);
                        composerImpl.startReplaceGroup(962902064);
                        long backgroundColor = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
                        composerImpl.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = ModifierHelpers.animateItem(scope, ModifierHelpers.background(modifierCompanion, backgroundColor, shape));
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        SectionItem section = (SectionItem) item;
                        // Kind 4's content key is 1154605797 and kind 5's is -1397662130; apart
                        // from these keys the two branches match.
                        composerImpl.startReplaceGroup(1154605797);
                        SectionComposables.OptionalSections(section, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        // Same last-row test and 72 padding value as kind 0.
                        if (index < GisUtils.lastIndex(itemList)) {
                            composerImpl.startReplaceGroup(-922359141);
                            ComposablesKt.drawSpacer(ObservableState.padding(modifierCompanion, 72.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-922205102);
                            ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Same frame as kind 4, kept as its own branch with its own content key.
            case 5:
                {
                    LazyItemScope scope = (LazyItemScope) o1;
                    int index = ((Number) o2).intValue();
                    Composer composer = (Composer) o3;
                    int changed = ((Number) o4).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x93) != 146;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (notSkipping || !composerImpl.getSkipping()) {
                        Object item = itemData.get(index);
                        composerImpl.startReplaceGroup(-1769070815);
                        composerImpl.startReplaceGroup(962902064);
                        long backgroundColor = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
                        composerImpl.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = ModifierHelpers.animateItem(scope, ModifierHelpers.background(modifierCompanion, backgroundColor, shape));
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        SectionItem section = (SectionItem) item;
                        // A different key here would make the composer discard and rebuild this
                        // group's content on the next pass instead of updating it.
                        composerImpl.startReplaceGroup(-1397662130);
                        SectionComposables.OptionalSections(section, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                        if (index < GisUtils.lastIndex(itemList)) {
                            composerImpl.startReplaceGroup(-922359141);
                            ComposablesKt.drawSpacer(ObservableState.padding(modifierCompanion, 72.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-922205102);
                            ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            // Every kind outside 0 to 5 lands here and expects ParameterItem values; any other
            // type fails at the cast.
            default:
                {
                    LazyItemScope scope = (LazyItemScope) o1;
                    int index = ((Number) o2).intValue();
                    Composer composer = (Composer) o3;
                    int changed = ((Number) o4).intValue();
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x93) != 146;
                    int skipFlag = dirty & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (notSkipping || !composerImpl.getSkipping()) {
                        Object item = itemData.get(index);
                        composerImpl.startReplaceGroup(-1769070815);
                        composerImpl.startReplaceGroup(962902064);
                        long backgroundColor = ((Colors) composerImpl.consume(AppTheme.colorsLocal)).background;
                        composerImpl.endReplaceGroup();
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier modifier = ModifierHelpers.animateItem(scope, ModifierHelpers.background(modifierCompanion, backgroundColor, shape));
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
                        int compositeKeyHash = composerImpl.getCompoundKeyHash();
                        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, modifier);
                        Function0 constructor = ComposeUiNode.Companion.getConstructor();
                        composerImpl.startReusableNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(constructor);
                        } else {
                            composerImpl.useNode();
                        }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), measurePolicy)) { composerImpl.updateRememberedValue(measurePolicy); composerImpl.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), localMap)) { composerImpl.updateRememberedValue(localMap); composerImpl.apply(localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer keyHash = compositeKeyHash;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) { composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), materialized)) { composerImpl.updateRememberedValue(materialized); composerImpl.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
                        // name and description are read as fields here, whereas kind 1 calls
                        // getters.
                        ParameterItem parameter = (ParameterItem) item;
                        composerImpl.startReplaceGroup(1205209465);
                        // Unlike kind 1, the image is always ic_close_circle, and its action is
                        // the shared ParameterActions.closeAction rather than one built for each
                        // item.
                        UiHelpers.ComposeIconCard(null, parameter.name, parameter.description, null, new ResourceImage(R.drawable.ic_close_circle, ParameterActions.closeAction, 4), null, false,
                                false, null, composerImpl, 576, 489);
                        composerImpl.endReplaceGroup();
                        // Same size() - 1 test as kind 2: with one item, index 0 is the last row
                        // and gets the closing spacer.
                        if (index < itemList.size() - 1) {
                            composerImpl.startReplaceGroup(-922359141);
                            ComposablesKt.drawSpacer(ObservableState.padding(modifierCompanion, 16.0F, 0.0F, 16.0F, 0.0F, 10), composerImpl, 0, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-922205102);
                            ComposablesKt.weightedColumnSpacer(ComposablesKt.dividerThickness(), composerImpl);
                            composerImpl.endReplaceGroup();
                        }
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
