package app.tasks2;

import app.tasks.u_2;

import a2.r_2;

import android.content.Context;
import android.os.Bundle;

import app.ui.DialogLambda;
import app.ui.PlacementBlock;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import e80.w_2;

import g0.c2_2;
import g0.f2_2;
import g0.m_2;
import g0.s;
import g0.t1_2;
import g0.t_2;

import app.ui.delegate.b0_2;
import app.ui.delegate.k0_2;

import i50.k;
import i50.o_2;

import i6.x_2;

import k1.h0_2;
import k1.l_2;

import app.sensors4.SensorPanelSpec;

import app.background.DialogsKt;

import app.fragments.FragmentHelper;

import app.ui7.DialogVariant;
import app.ui7.ComposablesKt;
import app.ui7.AlertLevel;
import app.ui7.StyledText;
import app.ui7.ButtonVariant;

import app.request.z_2;

import app.collections2.v_2;

import w2.a1_2;
import w2.d1_2;
import w2.q1_2;

import app.compose.MeasureBlock;

import app.attributetable.ActionTask;

import app.midpoint.MiddlePointFragment;

import app.getlocation.GetLocationParams;

import app.lambdas.ActionWrapper;
import app.lambdas.PendingAction;

import app.about.AboutScreenKt;

import app.common.AppContext;

import app.feed.MapViewport;
import app.feed.ChannelPair;

import app.sensor.listener.XmlStreamReader;

import app.actions4.LayerLimits;

import com.dradenia.locus.settings.SettingsSupplier;

import app.async2.ItemCache;

import org.gdal.ogr.Feature;
import org.gdal.ogr.ogrJNI;

/* Several small callbacks grouped in one class; the id selects which body runs. */
public final class DispatchLambda implements o_2 {
    /**
     * The id is fixed at construction. Ids 0 to 28 each have their own case, and any other value
     * runs the last branch.
     */
    public final int id;

    public DispatchLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        switch (id) {
            case 0: {
                CacheDirRequest request = (CacheDirRequest) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                // Bits 2 and 4 of changed say whether request is known to be the same or
                // different. Only when the caller set neither is f asked; a true answer sets 4 and
                // a false one sets 2.
                if ((changed & 6) == 0) {
                    changed |= !((h0_2) composer).f(request) ? 2 : 4;
                }
                // The body is skipped only when the masked bits equal exactly 18, which means the
                // argument was reported the same (2) plus bit 16, with bit 0 clear. For example,
                // changed 16 becomes 18 after f returns false and gives false, while 17 or 20 give
                // true.
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                // When O refuses, R runs in place of the drawing, and the same pattern repeats in
                // the cases below.
                if (composerImpl.O(skipFlag, shouldRun)) {
                    m_2.a(u_2.e(f2_2.d(f2_2.c(g0.c_2.B(a2.o_2.b, 0.0F, AgedCachePolicy.verticalPadding, 1), 1.0F),
                            AgedCachePolicy.height), request.color, b0_2.b), composerImpl, 0);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 1: {
                g0.u_2 scope = (g0.u_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                // getClass() serves as a null check here and in the cases below, so a null
                // argument throws NullPointerException before anything is drawn or set.
                scope.getClass();
                // With no argument tracked, only bits 0 and 4 decide: changed 16 gives false,
                // while 17 or 0 give true.
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.SearchHeader(AlertLevel.WARNING, false, null,
                            new StyledText(R.string.restore_from_backup_warning, new StyledText[0], 0L, 252), null,
                            false, 0.0F, g0.c_2.D(a2.o_2.b, 16.0F, 16.0F, 16.0F, 0.0F, 8), composerImpl, 32774, 494);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 2: {
                t1_2 scope = (t1_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                // Nothing is emitted when O accepts; only the refusing path calls R.
                if (!composerImpl.O(skipFlag, shouldRun)) {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 3: {
                d1_2 scope = (d1_2) obj;
                // The child is measured with the incoming constraints unchanged, and the layout
                // takes its exact size.
                q1_2 placeable = ((a1_2) obj2).y(((v3.a_2) obj3).a);
                int width = placeable.a;
                int height = placeable.b;
                ItemCache itemCache = new ItemCache(8);
                PlacementBlock placementBlock = new PlacementBlock(placeable, 0);
                return scope.A(width, height, v_2.a, itemCache, placementBlock);
            }
            case 4: {
                d1_2 scope = (d1_2) obj;
                a1_2 measurable = (a1_2) obj2;
                v3.a_2 constraints = (v3.a_2) obj3;
                // Twice the inset is passed to i as the horizontal amount and subtracted from the
                // reported width. With inset 25 the total is 50, so a child measured 300 wide
                // yields a layout 250 wide while the height stays the child's.
                int inset = scope.n0(10.0F);
                long constraintsValue = constraints.a;
                int totalInset = inset * 2;
                q1_2 placeable = measurable.y(v3.b_2.i(constraintsValue, totalInset, 0));
                int height = placeable.b;
                int width = placeable.a - totalInset;
                MeasureBlock measureBlock = new MeasureBlock(inset, 1, placeable);
                return scope.l0(width, height, v_2.a, measureBlock);
            }
            case 5: {
                d1_2 scope = (d1_2) obj;
                a1_2 measurable = (a1_2) obj2;
                v3.a_2 constraints = (v3.a_2) obj3;
                // This is the vertical counterpart of case 4: the total inset goes to i as the
                // second amount and comes off the height. A child 120 tall with inset 25 yields a
                // layout 70 tall, and MeasureBlock gets 0 here where case 4 passes 1.
                int inset = scope.n0(10.0F);
                long constraintsValue = constraints.a;
                int totalInset = inset * 2;
                q1_2 placeable = measurable.y(v3.b_2.i(constraintsValue, 0, totalInset));
                int height = placeable.b - totalInset;
                int width = placeable.a;
                MeasureBlock measureBlock = new MeasureBlock(inset, 0, placeable);
                return scope.l0(width, height, v_2.a, measureBlock);
            }
            case 6: {
                DialogVariant variant = (DialogVariant) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                variant.getClass();
                // These are the same change bits as in case 0, but the variant is compared by its
                // ordinal through d rather than as an object.
                if ((changed & 6) == 0) {
                    int ordinal = variant.ordinal();
                    changed |= !((h0_2) composer).d(ordinal) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    // Only bits 1 to 3 of changed, the variant's state, are passed on, with 0x40
                    // added; for example, changed 0x13 forwards 0x42.
                    ComposablesKt.SearchActions(variant,
                            new StyledText(R.string.grid_in_polygon, new StyledText[0], 0L, 252), null, null, null, 0L,
                            0L, null, composerImpl, changed & 0xe | 0x40, 252);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 7: {
                x_2 fragment = (x_2) obj;
                String requestKey = (String) obj2;
                k callback = (k) obj3;
                fragment.getClass();
                requestKey.getClass();
                callback.getClass();
                // The callback is wrapped in ActionWrapper with kind 1 and registered for
                // requestKey with fragment as owner. The returned PendingAction carries the same
                // fragment and key.
                fragment.y().d0(requestKey, fragment, new ActionWrapper(1, callback));
                return new PendingAction(fragment, requestKey, 5);
            }
            case 8: {
                x_2 fragment = (x_2) obj;
                String requestKey = (String) obj2;
                GetLocationParams params = (GetLocationParams) obj3;
                fragment.getClass();
                requestKey.getClass();
                params.getClass();
                // The new fragment's bundle holds only the request key, stored under
                // "request_key". It is attached through H0 before showFragment runs.
                MiddlePointFragment middlePointFragment = new MiddlePointFragment();
                Bundle bundle = new Bundle();
                bundle.putString("request_key", requestKey);
                middlePointFragment.H0(bundle);
                FragmentHelper.showFragment(middlePointFragment, fragment);
                return z_2.a;
            }
            case 9: {
                Feature feature = (Feature) obj;
                String fieldName = (String) obj2;
                feature.getClass();
                fieldName.getClass();
                // Cases 9 to 11 pick the GDAL SetField overload by the value's boxed type: Integer
                // here, Double in 10 and String in 11. A null value fails the getClass() check,
                // and a value of another boxed type, such as a Long here, throws
                // ClassCastException instead of being converted.
                obj3.getClass();
                int intValue = (Integer) obj3;
                ogrJNI.Feature_SetField__SWIG_3(feature.a, feature, fieldName, intValue);
                return z_2.a;
            }
            case 10: {
                Feature feature = (Feature) obj;
                String fieldName = (String) obj2;
                feature.getClass();
                fieldName.getClass();
                obj3.getClass();
                double doubleValue = (Double) obj3;
                ogrJNI.Feature_SetField__SWIG_5(feature.a, feature, fieldName, doubleValue);
                return z_2.a;
            }
            case 11: {
                Feature feature = (Feature) obj;
                String fieldName = (String) obj2;
                feature.getClass();
                fieldName.getClass();
                obj3.getClass();
                String stringValue = (String) obj3;
                ogrJNI.Feature_SetField__SWIG_1(feature.a, feature, fieldName, stringValue);
                return z_2.a;
            }
            case 12: {
                i0.c_2 scope = (i0.c_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.drawIndentedDivider(6, 0, composerImpl, true);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 13: {
                i0.c_2 scope = (i0.c_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.drawIndentedDivider(6, 0, composerImpl, true);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 14: {
                SensorPanelSpec spec = (SensorPanelSpec) obj;
                l_2 composer = (l_2) obj2;
                ((Integer) obj3).getClass();
                spec.getClass();
                h0_2 composerImpl = (h0_2) composer;
                // A new ActionTask is built and stored with h0 only when h reports spec as changed
                // or L returns the k1.k.a marker. Otherwise the object L returned is reused, so
                // the click handler keeps its identity between calls.
                boolean specChanged = composerImpl.h(spec);
                Object onClick = composerImpl.L();
                if (specChanged || onClick == k1.k.a) {
                    onClick = new ActionTask(spec, 23);
                    composerImpl.h0(onClick);
                }
                ComposablesKt.DrawStatusIcon(null, 0L, 0L, null, (i50.a_2) onClick, composerImpl, 0, 31);
                return z_2.a;
            }
            case 15: {
                i0.c_2 scope = (i0.c_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.verticalPanelWithPadding(
                            new StyledText(R.string.downloading, new StyledText[0], 0L, 252), null, null, composerImpl,
                            8, 14);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 16: {
                i0.c_2 scope = (i0.c_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.SearchHeader(AlertLevel.WARNING, false, null,
                            new StyledText(R.string.warning, new StyledText[0], 0L, 252),
                            new StyledText(R.string.changing_style_mode_message, new StyledText[0], 0L, 252), false,
                            0.0F, g0.c_2.D(a2.o_2.b, 16.0F, 8.0F, 16.0F, 0.0F, 8), composerImpl, 805601286, 462);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 17: {
                c2_2 scope = (c2_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (!composerImpl.O(skipFlag, shouldRun)) {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 18: {
                i0.c_2 scope = (i0.c_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.SearchHeader(AlertLevel.WARNING, false, null,
                            new StyledText(R.string.no_layers, new StyledText[0], 0L, 252), null, false, 0.0F,
                            g0.c_2.B(a2.o_2.b, 16.0F, 0.0F, 2), composerImpl, 805339142, 494);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 19: {
                g0.u_2 scope = (g0.u_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    a2.o_2 modifierBase = a2.o_2.b;
                    r_2 columnModifier = g0.c_2.J(modifierBase);
                    t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
                    // The long T is folded to an int as its high half XOR its low half, so T =
                    // 0x100000002 gives 3.
                    int compoundKeyHash = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap = composerImpl.l();
                    r_2 materializedModifier = a2.a_2.c(columnModifier, composerImpl);
                    y2.h_2.A.getClass();
                    y2.f_2 nodeFactory = y2.g_2.b;
                    // Everything emitted after a0 up to p(true) at the end forms this column's
                    // content, so new children belong before that call.
                    composerImpl.a0();
                    // S picks the branch: k receives nodeFactory when it is true, and k0 runs
                    // otherwise.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                    k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                    Integer keyHash = compoundKeyHash;
                    k1.r_2.x(y2.g_2.g, keyHash, composerImpl);
                    k1.r_2.u(composerImpl, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materializedModifier, composerImpl);
                    StyledText shareText = new StyledText("Share", 0);
                    r_2 shareModifier = f2_2.c(modifierBase, 1.0F);
                    // Each button keeps its own SettingsSupplier. The two L and h0 pairs run in
                    // the same order on every call, and a new supplier is made only when L returns
                    // the marker.
                    Object shareAction = composerImpl.L();
                    k1.d_2 emptyMarker = k1.k.a;
                    if (shareAction == emptyMarker) {
                        shareAction = new SettingsSupplier(16);
                        composerImpl.h0(shareAction);
                    }
                    ComposablesKt.StyledButton(null, null, shareText, null, false, false, null, 0.0F, 0, shareModifier,
                            (i50.a_2) shareAction, composerImpl, 805306368, 6, 507);
                    ComposablesKt.weightedColumnSpacer(8.0F, composerImpl);
                    ButtonVariant variant = ButtonVariant.TEXT;
                    StyledText closeText = new StyledText("Back and close", 0);
                    r_2 closeModifier = f2_2.c(modifierBase, 1.0F);
                    Object closeAction = composerImpl.L();
                    if (closeAction == emptyMarker) {
                        closeAction = new SettingsSupplier(16);
                        composerImpl.h0(closeAction);
                    }
                    ComposablesKt.StyledButton(variant, null, closeText, null, false, false, null, 0.0F, 0,
                            closeModifier, (i50.a_2) closeAction, composerImpl, 805306374, 6, 506);
                    composerImpl.p(true);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 20: {
                g0.u_2 scope = (g0.u_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.ProgressIndicator(25, new StyledText("Test title", 0),
                            new StyledText("Test extra", 0), false, false, null, composerImpl, 6, 56);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 21: {
                d1_2 scope = (d1_2) obj;
                a1_2 measurable = (a1_2) obj2;
                v3.a_2 constraints = (v3.a_2) obj3;
                scope.getClass();
                measurable.getClass();
                // The child is measured with the constraints as given. The layout reports the
                // child's size, and PlacementBlock kind 23 places it.
                q1_2 placeable = measurable.y(constraints.a);
                int width = placeable.a;
                int height = placeable.b;
                PlacementBlock placementBlock = new PlacementBlock(placeable, 23);
                return scope.l0(width, height, v_2.a, placementBlock);
            }
            case 22: {
                k0_2 target = (k0_2) obj;
                g2.e_2 value = (g2.e_2) obj2;
                v3.m_2 direction = (v3.m_2) obj3;
                // Only target and direction must be non-null. The value is never read and may be
                // null, and nothing else happens here.
                target.getClass();
                direction.getClass();
                return z_2.a;
            }
            case 23: {
                g0.u_2 scope = (g0.u_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.configurableSurface(
                            new StyledText(R.string.unfinished_line_polygon_in_editor_track_recording_message,
                                    new StyledText[0], 0L, 252),
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            g0.c_2.B(a2.o_2.b, 16.0F, 0.0F, 2), composerImpl, 8, 100663296, 262142);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 24: {
                g0.u_2 scope = (g0.u_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                boolean shouldRun = (changed & 0x11) != 16;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    ComposablesKt.configurableSurface(
                            new StyledText(R.string.cannot_import_complete_shp_message, new StyledText[0], 0L, 252),
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                            g0.c_2.B(a2.o_2.b, 16.0F, 0.0F, 2), composerImpl, 8, 100663296, 262142);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 25: {
                i50.a_2 onDismissRequest = (i50.a_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                onDismissRequest.getClass();
                if ((changed & 6) == 0) {
                    changed |= !((h0_2) composer).h(onDismissRequest) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    // Only bits 1 to 3 of changed, the dismiss callback's state, are forwarded,
                    // merged with 0x36200.
                    DialogsKt.BasicDialogInner(onDismissRequest, null,
                            new StyledText(R.string.warning, new StyledText[0], 0L, 252), null,
                            LayerLimits.layerCountLimit,
                            u1.h_2.d(638654124, new DialogLambda(3, onDismissRequest), composerImpl), false, 0L, 0L,
                            null, composerImpl, changed & 0xe | 0x36200, 970);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            case 26: {
                XmlStreamReader reader = (XmlStreamReader) obj;
                MapViewport viewport = (MapViewport) obj2;
                String tagName = (String) obj3;
                reader.getClass();
                viewport.getClass();
                tagName.getClass();
                // Element text is read as a float; a comma is accepted as decimal separator, 0 if not parsable.
                Float parsed = null;
                // Only these five tag names are handled, matched ignoring case. Any other tag
                // leaves viewport untouched and its text unread. A handled tag always overwrites
                // its field, with 0 when the text is blank or does not parse.
                if (tagName.equalsIgnoreCase("north")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (e80.p_2.W0(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = e80.p_2.s1(text).toString();
                            if (trimmed != null) {
                                parsed = e80.v_2.t0(w_2.B0(w_2.B0(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.left = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("south")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (e80.p_2.W0(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = e80.p_2.s1(text).toString();
                            if (trimmed != null) {
                                parsed = e80.v_2.t0(w_2.B0(w_2.B0(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.top = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("east")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (e80.p_2.W0(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = e80.p_2.s1(text).toString();
                            if (trimmed != null) {
                                parsed = e80.v_2.t0(w_2.B0(w_2.B0(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.right = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("west")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (e80.p_2.W0(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = e80.p_2.s1(text).toString();
                            if (trimmed != null) {
                                parsed = e80.v_2.t0(w_2.B0(w_2.B0(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.bottom = parsed != null ? parsed.floatValue() : 0.0F;
                } else if (tagName.equalsIgnoreCase("rotation")) {
                    String text = reader.readText().toString();
                    if (text != null) {
                        if (e80.p_2.W0(text)) {
                            text = null;
                        }
                        if (text != null) {
                            String trimmed = e80.p_2.s1(text).toString();
                            if (trimmed != null) {
                                parsed = e80.v_2.t0(w_2.B0(w_2.B0(trimmed, ",", ".", false), "\ufeff", "", false));
                            }
                        }
                    }
                    viewport.scale = parsed != null ? parsed.floatValue() : 0.0F;
                }
                return z_2.a;
            }
            case 27: {
                XmlStreamReader reader = (XmlStreamReader) obj;
                ChannelPair region = (ChannelPair) obj2;
                String tagName = (String) obj3;
                reader.getClass();
                region.getClass();
                tagName.getClass();
                // A LatLonAltBox element fills region.primary and a Lod element fills
                // region.secondary, each through its own children. Names match ignoring case, and
                // other tags are ignored.
                if (tagName.equalsIgnoreCase("LatLonAltBox")) {
                    g2.a_2 primary = region.primary;
                    reader.forEachChildNamed("LatLonAltBox", new app.features.DispatchLambda(primary, 2));
                } else if (tagName.equalsIgnoreCase("Lod")) {
                    g2.a_2 secondary = region.secondary;
                    reader.forEachChildNamed("Lod", new app.features.DispatchLambda(secondary, 1));
                }
                return z_2.a;
            }
            case 28: {
                t1_2 scope = (t1_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if ((changed & 6) == 0) {
                    changed |= !((h0_2) composer).f(scope) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    // Only the scope's state bits, 1 to 3 of changed, are forwarded.
                    AboutScreenKt.AboutScreen(scope, composerImpl, changed & 0xe);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            default: {
                // Any id outside 0 to 28, negative ones included, ends up here.
                t1_2 scope = (t1_2) obj;
                l_2 composer = (l_2) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if ((changed & 6) == 0) {
                    changed |= !((h0_2) composer).f(scope) ? 2 : 4;
                }
                boolean shouldRun = (changed & 0x13) != 18;
                int skipFlag = changed & 1;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(skipFlag, shouldRun)) {
                    // This stays 0 when the package lookup throws; the error is then logged and
                    // the screen is still drawn.
                    int versionCode = 0;
                    try {
                        Context context = AppContext.getApp();
                        versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        LogCategory category = LogCategory.GENERAL;
                        // 6 is the error log level
                        if (category.config.minLevel <= 6) {
                            ILogger logger = Logger.instance;
                            (logger == null ? LoggerDefault.INSTANCE : logger).error(Logger.tag(category, null),
                                    "versionCurrent", e);
                        }
                    }
                    // The scope bits move from bits 1 to 3 up to bits 7 to 9, with 6 added, so
                    // changed 4 forwards 0x106.
                    AboutScreenKt.DataStateContent(versionCode, scope, null, composerImpl, changed << 6 & 0x380 | 6);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
        }
    }
}
