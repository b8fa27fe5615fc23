/*
 * Holds three separate Compose bodies chosen by kind, with two generic fields whose types depend
 * on that kind. Kind 0 draws a point card: an icon, a spacer, and either the formatted location or
 * an add-point prompt numbered by index. Kind 1 derives extra space from index minus a float
 * offset and passes padding values built from the theme insets to a wrapped composable lambda.
 * Kind 2 is a subcompose measure step: it measures one child, stores a height in dp into a
 * MutableState, and lays the child out at its measured size.
 */
package app.midpoint;


import kotlin.collections.MapsKt;
import com.dradenia.gis.t4gis.R;

import app.common.AppFormatter;
import app.net.HtmlTextUtils;
import app.request.SynchronizedLazy;
import app.request.VoidValue;
import app.ui.PlacementBlock;
import app.units.UnitFormatter;

import composition.SlotTableHandle;

import kotlin.jvm.functions.Function3;

import java.util.WeakHashMap;

import androidx.compose.foundation.layout.BoxScope;
import layout.ColorDefaults;
import layout.ColumnMeasurePolicy;
import layout.Columns;
import layout.InsetPadding;
import layout.InsetsHolder;
import layout.LayoutScope;
import layout.LocalTheme;
import layout.Spacing;

import locus.api.objects.extra.Location;

import measure.MapRenderer;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Measurable;


import androidx.compose.runtime.IntState;

import text.TextAlignment;

import app.kml2.Alignment;
import app.kml2.AlignmentKeys;
import app.kml2.HorizontalAlignment;
import app.kml2.SemanticsRegistry;

import locus.ui.helpers.TrackUiHelpers;

import unit.Constraints;
import unit.DpValue;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;
import app.ui.content.ObservableState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class PointLabelComposable implements Function3 {
    public final int kind;
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * Used only for kind 1: first is the wrapped lambda, second is a nullable Float, and index is
     * a pixel value compared with that Float.
     */
    public PointLabelComposable(ComposableLambda composableLambda, Float f, int i) {
        this.kind = 1;
        this.first = composableLambda;
        this.second = f;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i3 = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        DpValue dpValue = null;
        Object obj4 = this.second;
        Object obj5 = this.first;
        int i4 = this.index;
        switch (i3) {
            case 0:
                {
                    // Kind 0 expects first to be the State holding a nullable Location, and second
                    // to be the fragment whose view model supplies the coordinate formatter.
                    State composeState = (State) obj5;
                    MiddlePointFragment middlePointFragment = (MiddlePointFragment) obj4;
                    BoxScope BottomSheetPanel = (BoxScope) obj;
                    Composer composer3 = (Composer) obj2;
                    int intValue = (Integer) obj3;
                    BottomSheetPanel.getClass();
                    boolean changed = (intValue & 0x11) != 16;
                    int flags = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer3;
                    // The body runs unless the flags masked with 0x11 equal 16 and the composer is
                    // skipping; for example flags 1 give 1 & 0x11 = 1, so it runs.
                    if (changed || !composerImpl.getSkipping()) {
                        Spacing arrangement = LocalTheme.spacedArrangement;
                        HorizontalAlignment key = AlignmentKeys.centerHorizontally;
                        // The column fills the width with padding values 8, 8, 8, 8, and it
                        // centres its children horizontally with the theme's spaced arrangement.
                        Modifier c = ObservableState.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 8.0f, 8.0f, 8.0f, 8.0f, 0);
                        ColumnMeasurePolicy rowContent2 = Columns.columnMeasurePolicy(arrangement, key, composerImpl, 54);
                        int hashCode = composerImpl.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap slots = composerImpl.getCurrentCompositionLocalMap();
                        Modifier resolved = androidx.compose.ui.ComposedModifierKt.materializeModifier(composerImpl, c);
                        kotlin.jvm.functions.Function0 applier = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
                        // starts the column node, creating it on first composition
                        composerImpl.startNode();
                        if (composerImpl.getInserting()) {
                            composerImpl.createNode(applier);
                        } else {
                            composerImpl.useNode();
                        }
                        // Each node property is applied only on insertion or when it differs from
                        // the remembered copy. The four checks read slots in a fixed order that
                        // must not change between passes.
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowContent2)) { composerImpl.updateRememberedValue(rowContent2); composerImpl.apply(rowContent2, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), slots)) { composerImpl.updateRememberedValue(slots); composerImpl.apply(slots, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        Integer valueOf = hashCode;
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), valueOf)) { composerImpl.updateRememberedValue(valueOf); composerImpl.apply(valueOf, androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash()); }
                        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), resolved)) { composerImpl.updateRememberedValue(resolved); composerImpl.apply(resolved, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                        // The icon follows the same state: ic_gps_on while no location is set, and
                        // ic_marker once one is.
                        ResourceImage resourceImage = new ResourceImage((Location) composeState.getValue() == null ? R.drawable.ic_gps_on : R.drawable.ic_marker, null, 6);
                        StatusIconKt.drawAvatarImage(resourceImage, IconSize.MEDIUM, null, null, null, composerImpl, 48, 28);
                        ComposablesKt.LayoutContainer(ColorDefaults.height(Alignment.DEFAULT, 4.0f), composerImpl);
                        Location location2 = (Location) composeState.getValue();
                        StyledText staticText;
                        if (location2 != null) {
                            SynchronizedLazy synchronizedLazy = HtmlTextUtils.lazy;
                            // Unlike the boundary text, this call passes a true format flag, and
                            // the distance goes on its own line, so the coordinates are followed
                            // by a line break and the distance in parentheses.
                            CharSequence charSequence = HtmlTextUtils.toSpanned(middlePointFragment.createViewModel().coordinates.format(location2.F, location2.E, true).toString());
                            Number b = location2.b((byte) 10);
                            String str;
                            if (b != null) {
                                double doubleValue = b.doubleValue();
                                AppFormatter appFormatter = AppFormatter.instance;
                                str = "\n(" + UnitFormatter.formatSpannable(AppFormatter.getDistanceFormats(), doubleValue) + ")";
                            } else {
                                str = "";
                            }
                            String text = charSequence + str;
                            staticText = new StyledText(text, 0);
                        } else {
                            // With no location, the prompt string receives the index as text, so
                            // index 2 is shown as "2".
                            staticText = new StyledText(R.string.add_point_X, new StyledText[]{new StyledText(String.valueOf(i4), 0)}, 0L, 252);
                        }
                        ComposablesKt.configurableSurface(staticText, 0L, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32702);
                        // Matches the startNode above; without it the composer's groups would not
                        // balance.
                        composerImpl.endNode();
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return voidValue;
                }
            case 1:
                {
                    ComposableLambda composableLambda = (ComposableLambda) obj5;
                    Number f = (Float) obj4;
                    LayoutScope section = (LayoutScope) obj;
                    Composer composer4 = (Composer) obj2;
                    int intValue2 = (Integer) obj3;
                    section.getClass();
                    boolean changed2 = (intValue2 & 0x11) != 16;
                    int flags2 = intValue2 & 1;
                    ComposerImpl composerImpl2 = (ComposerImpl) composer4;
                    if (changed2 || !composerImpl2.getSkipping()) {
                        WeakHashMap views = InsetsHolder.views;
                        InsetPadding j = LocalTheme.asPaddingValues(Spacing.current(composerImpl2).insets, composerImpl2);
                        // Distinct replace-group keys for the null and non-null branches keep the
                        // composer's slot table consistent when the Float switches between null
                        // and a value.
                        if (f == null) {
                            composerImpl2.startReplaceGroup(1724405810);
                            composerImpl2.endReplaceGroup();
                        } else {
                            composerImpl2.startReplaceGroup(1724405811);
                            // The pixel difference is converted to dp. Index 900 with offset 700.0
                            // gives pxToDp(200.0), while offset 1000.0 gives a negative value that
                            // is clamped to zero below.
                            float dp = TrackUiHelpers.pxToDp(i4 - f.floatValue(), composerImpl2);
                            composerImpl2.endReplaceGroup();
                            dpValue = new DpValue(dp);
                        }
                        // negative or missing space gives no extra bottom padding
                        float f2;
                        if (dpValue == null || (f2 = dpValue.value) < 0.0f) {
                            f2 = 0.0f;
                        }
                        // The wrapped lambda receives remembered padding values derived from the
                        // insets and the clamped space, and it is called with flags 0.
                        composableLambda.invoke(TrackUiHelpers.rememberPaddingValues(j, 0.0f, f2, composerImpl2, 7), composerImpl2, 0);
                    } else {
                        composerImpl2.skipToGroupEnd();
                    }
                    return voidValue;
                }
            default:
                {
                    // Kind 2 expects first to be an IntState holding a pixel height, and second to
                    // be a MutableState that receives a DpValue.
                    IntState intState = (IntState) obj5;
                    MutableState mutableState = (MutableState) obj4;
                    MeasureScope SubcomposeLayout = (MeasureScope) obj;
                    Measurable measurable = (Measurable) obj2;
                    Constraints constraints = (Constraints) obj3;
                    SubcomposeLayout.getClass();
                    measurable.getClass();
                    long j2 = constraints.value;
                    // The constraints are copied with max(heightLimit, stored int) as the new
                    // value; for example a height limit of 500 and a stored 800 give 800.
                    MapRenderer mapRenderer = measurable.measure(Constraints.copy(j2, 0, 0, 0, Math.max(Constraints.heightLimit(j2), intState.getIntValue()), 7));
                    // If index is at most the stored int, the reported height is the stored int in
                    // dp; otherwise it is the measured height in dp. With a stored 400, index 300
                    // reports toDp(400) and index 500 reports the child's own height.
                    float h0 = i4 <= intState.getIntValue() ? SubcomposeLayout.toDp(intState.getIntValue()) : SubcomposeLayout.toDp(mapRenderer.height);
                    mutableState.setValue(new DpValue(h0));
                    int width = mapRenderer.width;
                    int height = mapRenderer.height;
                    PlacementBlock placementBlock = new PlacementBlock(mapRenderer, 21);
                    // The layout takes the child's measured width and height with no alignment
                    // lines, and the PlacementBlock runs as the placement step with the measured
                    // child.
                    return SubcomposeLayout.layout(width, height, MapsKt.emptyMap(), placementBlock);
                }
        }
    }

    /**
     * The kind comes from the last argument, and invoke casts first and second according to that
     * kind.
     */
    public PointLabelComposable(int i, MutableState mutableState, Object obj, int i2) {
        this.kind = i2;
        this.index = i;
        this.first = mutableState;
        this.second = obj;
    }
}
