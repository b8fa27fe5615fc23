/*
 * Function1 that works in one of two modes, fixed by which constructor was used, and the shared
 * fields mean different things in each mode. In kind 0 the argument is a LazyListScope: the method
 * counts the items of sizePair and adds one interval of that many slots, each drawn by a
 * YearNavigationContent lambda. In kind 1 the argument is a placement scope: up to two
 * MapRenderers are positioned inside the given width and height, stacked and centred when both are
 * present, or vertically centred at the left edge when there is only one. Nothing is placed when
 * both renderers are null.
 */
package app.ui;

import app.compose.ItemScope;
import kotlin.jvm.functions.Function1;
import app.gis.GisUtils;
import app.layout2.LazyListScope;
import app.layout2.ListSlotRenderer;
import app.layout2.NullIntFunction;
import app.placement.DensityScope;
import androidx.compose.ui.layout.Placeable;
import app.placement.MapRenderer;
import app.request.VoidValue;
import app.sequence.SizePair;
import app.sequence.SizePairIterator;
import app.tokens.SizeTokens;
import app.units.DensityConverter;

import java.util.Collection;
import java.util.Iterator;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class MeasureLambda implements Function1 {
    /**
     * 0 from the list constructor, 1 from the placement constructor; it selects the invoke branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Holds startIndex in kind 0 and the constraint width in kind 1.
     */
    public final int startIndex;
    /**
     * Holds endIndex in kind 0 and the constraint height in kind 1.
     */
    public final int endIndex;
    /**
     * Holds the Function1 block in kind 0 and a DensityScope in kind 1.
     */
    public final Object density;
    /**
     * Holds the EffectSpec in kind 0 and the first baseline in kind 1.
     */
    public final Object firstPlaceable;
    /**
     * Holds the ListState in kind 0 and the second baseline in kind 1.
     */
    public final Object secondPlaceable;

    public MeasureLambda(SizePair sizePair, ItemScope scope, int startIndex, int endIndex, Function1 block, EffectSpec spec, ListState state) {
        this.kind = 0;
        this.first = sizePair;
        this.second = scope;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.density = block;
        this.firstPlaceable = spec;
        this.secondPlaceable = state;
    }

    @Override
    public final Object invoke(Object obj) {
        VoidValue unit = VoidValue.INSTANCE;
        int count = 0;
        switch (kind) {
            case 0: {
                SizePair sizePair = (SizePair) first;
                ItemScope scope = (ItemScope) second;
                Function1 block = (Function1) density;
                EffectSpec spec = (EffectSpec) firstPlaceable;
                ListState state = (ListState) secondPlaceable;
                LazyListScope listScope = (LazyListScope) obj;
                // Count the items, guarding against overflow.
                if (!((Object) sizePair instanceof Collection)) {
                    Iterator iterator = sizePair.iterator();
                    while (true) {
                        SizePairIterator items = (SizePairIterator) iterator;
                        if (!items.hasMore) {
                            break;
                        }
                        items.next();
                        // Past Integer.MAX_VALUE the count wraps negative, and throwCountOverflow
                        // is called at that point.
                        if (++count < 0) {
                            GisUtils.throwCountOverflow();
                            throw null;
                        }
                    }
                } else {
                    count = ((Collection) (Object) sizePair).size();
                }
                YearNavigationContent content = new YearNavigationContent(sizePair, scope, startIndex, endIndex, block, spec, state);
                ComposableLambda lambda = new ComposableLambdaImpl(674613074, true, content);
                // A single interval covers all counted items, and every slot shares the same
                // composable lambda.
                listScope.intervals.addInterval(count, new ListSlotRenderer(LazyListScope.defaultKey,
                        NullIntFunction.INSTANCE, lambda));
                return unit;
            }
            default: {
                MapRenderer firstRenderer = (MapRenderer) first;
                MapRenderer secondRenderer = (MapRenderer) second;
                DensityConverter converter = (DensityScope) density;
                Integer firstBaseline = (Integer) firstPlaceable;
                Integer secondBaseline = (Integer) secondPlaceable;
                Placeable.PlacementScope position = (Placeable.PlacementScope) obj;
                int constraintsHeight = endIndex;
                // With both renderers, the second is placed above the first; the gap is evenGap
                // when the two baselines match and unevenGap otherwise.
                if (firstRenderer != null && secondRenderer != null) {
                    int firstValue = firstBaseline;
                    int secondValue = secondBaseline;
                    int gap = converter.roundToPixels(firstValue == secondValue ? SpacingTokens.evenGap : SpacingTokens.unevenGap);
                    int offset = converter.roundToPixels(SizeTokens.itemHeight) + gap;
                    int overlap = converter.toPixels(SpacingTokens.labelGap) + secondRenderer.height - firstValue;
                    int constraintsWidth = startIndex;
                    int x = (constraintsWidth - firstRenderer.width) / 2;
                    // For example height 200, second baseline 20 and offset 60 give y = 120; the
                    // first renderer is also centred horizontally, at (width - its width) / 2.
                    int y = constraintsHeight - secondValue - offset;
                    position.placeRelative(firstRenderer, x, y, 0.0f);
                    // The second renderer sits overlap pixels higher: labelGap in pixels plus its
                    // own height minus the first baseline.
                    position.placeRelative(secondRenderer, (constraintsWidth - secondRenderer.width) / 2, y - overlap, 0.0f);
                } else if (firstRenderer != null) {
                    float defaultGap = SpacingTokens.defaultGap;
                    // A single renderer goes at x 0, vertically centred, for example height 200
                    // and renderer height 50 give y 75.
                    position.placeRelative(firstRenderer, 0, (constraintsHeight - firstRenderer.height) / 2, 0.0f);
                } else if (secondRenderer != null) {
                    float defaultGap = SpacingTokens.defaultGap;
                    position.placeRelative(secondRenderer, 0, (constraintsHeight - secondRenderer.height) / 2, 0.0f);
                }
                return unit;
            }
        }
    }

    /**
     * Kind 1 constructor: width is stored in startIndex and height in endIndex.
     */
    public MeasureLambda(MapRenderer firstRenderer, MapRenderer secondRenderer,
            DensityScope density, int constraintsWidth, int constraintsHeight, Integer firstBaseline, Integer secondBaseline) {
        this.kind = 1;
        this.first = firstRenderer;
        this.second = secondRenderer;
        this.density = density;
        this.startIndex = constraintsWidth;
        this.endIndex = constraintsHeight;
        this.firstPlaceable = firstBaseline;
        this.secondPlaceable = secondBaseline;
    }
}
