/*
 * Acts as a single composable callback whose body is picked by the kind code fixed at
 * construction. invoke receives the Composer and the changed-flags integer, dispatches on kind,
 * and always returns VoidValue.INSTANCE. Kinds 0 to 3 forward payload and showLabels to one method
 * on the source object. Kind 4 lays out a store item row: filtered label banners, a spacer, then
 * an optional price surface. Any other kind, including 5, treats source as a GetMyLocationFragment
 * and fills a SplitPane, giving the first pane content only when showLabels is true.
 */
package app.dashboard.ui;

import app.drawing.DrawingKt;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import alignment.Alignment;
import alignment.AlignmentKey;
import alignment.AlignmentKeys;
import alignment.LayoutModifier;
import alignment.SemanticsRegistry;

import app.cache3.BitmapLoader;
import app.colors.ColorPalette;
import app.draw.ArityLambda;
import app.enumeration.EnumerationsSelectionFragment;
import app.features.DispatchLambda;
import app.request.VoidValue;
import app.store.items.StoreDataItemUiMeta;
import app.ui.ChevronIcon;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import app.ui7.TintedDrawablePainter;
import app.util4.AppUtils;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;
import com.dradenia.locus.api.v2.server.data.StoreDataLabel;
import com.dradenia.locus.gis.data.Enumeration;

import forms.ValidatedStateFlow;

import getlocation.GetMyLocationFragment;

import layout.CompositionLocalProvider;
import layout.CompositionLocalValue;
import layout.LocalTheme;
import layout.ScopeUpdateScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;


import charts.ChartStyle;

import typography.Constants;

import androidx.compose.runtime.internal.ComposableLambda;
import internal.ComposableLambdas;
import internal.SlotTableHandle;


import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

/**
 * All four fields are final and set once by a constructor, so a given instance always runs the
 * same branch with the same inputs.
 */
public final class StoreItemLambda implements Function2 {
    /**
     * Branch selector: 0 and 1 need a ConditionEditors source, 2 a ChevronIcon, 3 an
     * EnumerationsSelectionFragment, 4 a StoreDataItem, and every other value a
     * GetMyLocationFragment; a mismatched source throws ClassCastException inside invoke.
     */
    public final int kind;
    /**
     * Passed straight to the callee for kinds 0 to 3. In kind 4 it decides whether labels are
     * listed at all, and in the default branch it decides whether the first SplitPane slot gets
     * content.
     */
    public final boolean showLabels;
    public final Object source;
    /**
     * Cast per kind in invoke to the ChartStyle, ValidatedStateFlow, LayoutModifier, Enumeration,
     * StoreDataItemUiMeta or State that the chosen callee expects.
     */
    public final Object payload;

    /**
     * Fixes kind 2, so invoke calls ChevronIcon.draw with the stored flag and modifier.
     */
    public StoreItemLambda(ChevronIcon chevronIcon, boolean showLabels, LayoutModifier layoutModifier, int flags) {
        this.kind = 2;
        this.source = chevronIcon;
        this.showLabels = showLabels;
        this.payload = layoutModifier;
    }

    /**
     * Fixes kind 4, pairing the item with its UI metadata, which supplies the price text.
     */
    public StoreItemLambda(StoreDataItem storeDataItem, StoreDataItemUiMeta storeDataItemUiMeta, boolean showLabels) {
        this.kind = 4;
        this.source = storeDataItem;
        this.payload = storeDataItemUiMeta;
        this.showLabels = showLabels;
    }

    /**
     * General form where the caller picks kind directly; among the shown constructors it is the
     * only way to create kinds 0, 1 and 3. Nothing here checks that source and payload suit that
     * kind.
     */
    public StoreItemLambda(Object source, Object payload, boolean showLabels, int flags, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
        this.showLabels = showLabels;
    }

    /**
     * Fixes kind 5, which runs the default branch; the MutableState is later read as a State for
     * the first pane.
     */
    public StoreItemLambda(boolean showLabels, GetMyLocationFragment getMyLocationFragment, MutableState mutableState) {
        this.kind = 5;
        this.showLabels = showLabels;
        this.source = getMyLocationFragment;
        this.payload = mutableState;
    }

    /**
     * composerArg must be a Composer, and for kind 4 and the default branch specifically a
     * ComposerImpl; changedFlags must be a Number.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        ComposableLambda composableLambda;
        ComposerImpl composer;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object payload = this.payload;
        Object source = this.source;
        boolean showLabels = this.showLabels;
        // Starts true. Kind 4 and the default branch clear it when the low two bits of
        // changedFlags equal 2, and the body is skipped only if the composer also reports
        // skipping. Example: flags 2 with skipping on skips, while flags 0 or 1 always run.
        boolean active = true;
        switch (this.kind) {
            case 0:
                ((ConditionEditors) source).ChartStyleRow((ChartStyle) payload, showLabels, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            case 1:
                ((ConditionEditors) source).ValidatedFieldRow((ValidatedStateFlow) payload, showLabels, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(393));
                break;
            case 2:
                Composer composer2 = (Composer) composerArg;
                ((ChevronIcon) source).draw(showLabels, (LayoutModifier) payload, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                Composer composer3 = (Composer) composerArg;
                ((EnumerationsSelectionFragment) source).EnumerationItem((Enumeration) payload, showLabels, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 4:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    active = false;
                }
                composer = (ComposerImpl) composer4;
                // When the body is skipped, skipToGroupEnd keeps the previous output instead of
                // re-emitting the row.
                if (active || !composer.getSkipping()) {
                    AlignmentKey alignmentKey = AlignmentKeys.endAlignment;
                    // Provides the end alignment under the theme provider; the result is installed
                    // below as the new node's measure policy.
                    CompositionLocalValue provide = CompositionLocalProvider.provide(LocalTheme.provider, alignmentKey, composer, 48);
                    Integer valueOf = Integer.valueOf(composer.getCompoundKeyHash());
                    CompositionLocalMap slotTable = composer.getCurrentCompositionLocalMap();
                    LayoutModifier layoutModifierFor = SemanticsRegistry.layoutModifierFor(Alignment.center, composer);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // Opens the row node: the factory creates it on first insertion, otherwise the
                    // existing node is reused. It must be closed by the endNode after all children
                    // are emitted.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // Each node property is applied only on insert or when its remembered value
                    // differs, so a recomposition with equal values leaves the node untouched.
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), provide)) { composer.updateRememberedValue(provide); composer.apply(provide, ComposeUiNode.Companion.getSetMeasurePolicy()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), slotTable)) { composer.updateRememberedValue(slotTable); composer.apply(slotTable, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), valueOf)) { composer.updateRememberedValue(valueOf); composer.apply(valueOf, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), layoutModifierFor)) { composer.updateRememberedValue(layoutModifierFor); composer.apply(layoutModifierFor, ComposeUiNode.Companion.getSetModifier()); }
                    // Labels are hidden by nulling the source list, which routes the code into the
                    // empty-group branch below.
                    Iterable labels = ((StoreDataItem) source).getLabels();
                    if (!showLabels) {
                        labels = null;
                    }
                    // only labels of categories 1 and 2 are shown
                    ArrayList arrayList;
                    // Example: labels with category codes 1, 3 and 2 yield a list holding the
                    // first and third. An empty or fully filtered list is still non-null and opens
                    // the non-empty group with no banners.
                    if (labels != null) {
                        arrayList = new ArrayList();
                        Iterator it = labels.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            int categoryCode = ((StoreDataLabel) next).getCategoryCode();
                            if (categoryCode == 1 || categoryCode == 2) {
                                arrayList.add(next);
                            }
                        }
                    } else {
                        arrayList = null;
                    }
                    // Separate group keys for the hidden and shown paths keep the slot table from
                    // mixing the two when showLabels differs between compositions.
                    if (arrayList == null) {
                        composer.startReplaceableGroup(1515105995);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceableGroup(1515105996);
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            StoreDataLabel storeDataLabel = (StoreDataLabel) it2.next();
                            String iconUrl = storeDataLabel.getIconUrl();
                            // The icon bitmap is looked up by the label's icon URL. When the
                            // lookup returns null, that label gets an empty group and no banner.
                            Bitmap bitmap = BitmapLoader.getBitmap2(-1, iconUrl);
                            Drawable drawable;
                            if (bitmap != null) {
                                drawable = DrawingKt.tintDrawable(DrawingKt.bitmapToDrawable(bitmap, null), ColorPalette.icon);
                            } else {
                                drawable = null;
                            }
                            if (drawable == null) {
                                composer.startReplaceableGroup(-2837150);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceableGroup(-2837149);
                                // requireNonNull throws NullPointerException for a label without a
                                // name, which aborts this composition.
                                ComposablesKt.showInfoBanner(new TintedDrawablePainter(drawable, null, 6), new StyledText(Objects.requireNonNull(storeDataLabel.getName()), 0), null, composer, 72);
                                composer.endReplaceGroup();
                            }
                        }
                        composer.endReplaceGroup();
                    }
                    // Placed between the label banners and the price so the price follows any
                    // labels.
                    LocalTheme.spacer(new ScopeUpdateScope(1.0f, true), composer);
                    StyledText styledText = ((StoreDataItemUiMeta) payload).textPrice;
                    // A price is shown only when textPrice is non-null and its text is non-empty;
                    // empty text takes the same path as null.
                    if (styledText == null || styledText.value.getText().length() <= 0) {
                        styledText = null;
                    }
                    if (styledText == null) {
                        composer.startReplaceableGroup(1515798783);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceableGroup(1515798784);
                        ComposablesKt.configurableSurface(styledText, 0L, 0L, null, Constants.defaultColor, 0L, null, 0L, 0, false, 2, 0, null, null, null, composer, 24584, 6, 31726);
                        composer.endReplaceGroup();
                    }
                    // Closes the node opened by startReusableNode; both the label and the price
                    // paths reach it.
                    composer.endNode();
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                composer4 = (Composer) composerArg;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    active = false;
                }
                composer = (ComposerImpl) composer4;
                // Uses the same skip rule as kind 4, based on the low bits of changedFlags and the
                // composer's skipping state.
                boolean shouldExecute = (active || !composer.getSkipping());
                GetMyLocationFragment getMyLocationFragment = (GetMyLocationFragment) source;
                if (shouldExecute) {
                    // Different group keys for the two outcomes make a change in showLabels
                    // replace that slot instead of reusing it.
                    if (showLabels) {
                        composer.startReplaceableGroup(482196846);
                        // The payload is cast to State here; kind 5 instances supply a
                        // MutableState that meets this.
                        composableLambda = ComposableLambdaKt.composableLambda(composer, -1193533194, true, new ArityLambda(27, getMyLocationFragment, (State) payload));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceableGroup(482565218);
                        composableLambda = null;
                        composer.endReplaceGroup();
                    }
                    // The second pane is built on every run from the fragment alone, regardless of
                    // showLabels.
                    ComposableLambda create = ComposableLambdas.create(-21767984, new DispatchLambda(getMyLocationFragment, 22), composer);
                    // The first argument is null when showLabels is false, so SplitPane receives
                    // no composable for that slot.
                    ComposablesKt.SplitPane(composableLambda, create, null, null, null, composer, 48, 28);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        // Every branch ends in break, so this return is the only exit.
        return voidValue;
    }
}
