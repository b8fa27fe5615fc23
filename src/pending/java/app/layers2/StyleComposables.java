package app.layers2;

import app.common.ResourceStrings;

import app.coordinates2.ThemeStyles;

import app.export6.ExportFormat;

import app.gis.GisUtils;

import app.gnss2.ToleranceParameterState;

import app.ui4.InsetsLayoutParams;
import app.ui4.SystemBarsColors;
import app.ui4.TrackSyncHost;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.LayerDb;

import i50.n_2;

import k1.h0_2;
import k1.l_2;

import locus.api.objects.geoData.Point;

import app.request.z_2;

import theme.AppTheme;
import theme.Colors;

/**
 * Dispatches on caseIndex to one of many unrelated two-argument functions. What obj and obj2 must
 * be depends on the case, and a wrong type throws ClassCastException.
 */
public final class StyleComposables
    implements n_2 {

    public final int caseIndex;


    // Always selects the Long saving case
    public StyleComposables(a1.e1_2 filter) {
        this.caseIndex = 15;
    }

    public StyleComposables(int i) {
        this.caseIndex = i;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Read on every call, although only cases 13 and 14 use it.
        int[] insetTypes = TrackSyncHost.insetTypes;
        z_2 voidValue = z_2.a;
        switch (this.caseIndex) {
            case 0: {
                l_2 composer = (l_2) obj;
                // obj2 is unboxed, so a null changed value throws NullPointerException.
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                // Draws only when the low two bits of changed are not 2. Example: changed = 2
                // skips drawing and calls R().
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    StatusIconKt.StatusIcon(new ResourceImage(R.drawable.ic_stroke_width, (String) null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 1: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.stroke, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 2: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                // Cases 2, 5 and 28 and the default draw nothing. They only call R() when O
                // returns false.
                if (!composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 3: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    StatusIconKt.StatusIcon(new ResourceImage(R.drawable.ic_symbol_az, (String) null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 4: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.enabled, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 5: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (!composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 6: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.style, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 7: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.defaul, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 8: {
                // Key selector for the rule pairs built in LayerStyleViewModel. It returns the
                // random UUID string. obj is ignored.
                s40.j_2 pair = (s40.j_2) obj2;
                Object first = pair.a;
                return (String) first;
            }
            case 9: {
                Object[] saved = new Object[2];
                x1.a_2 scope = (x1.a_2) obj;
                o3.y_2 value = (o3.y_2) obj2;
                // The two elements always come in the same order: value.a first, then value.b
                // wrapped in j3.q0_2.
                saved[0] = j3.f0_2.a(value.a, j3.f0_2.a, scope);
                long range = value.b;
                saved[1] = j3.f0_2.a(new j3.q0_2(range), j3.f0_2.p, scope);
                return GisUtils.newArrayList(saved);
            }
            case 10: {
                Point point = (Point) obj;
                Point point2 = (Point) obj2;
                // Points with a non-negative style index come first
                int pointStyleIndex = GisUtils.getPointStyleIndex(point);
                int pointStyleIndex2 = GisUtils.getPointStyleIndex(point2);
                // Both non-negative: a smaller index gives -1, and an equal or larger one gives 1.
                // Examples: indexes 2 and 5 give -1; 5 and 2 give 1; 3 and 3 give 1.
                if (pointStyleIndex >= 0 && pointStyleIndex2 >= 0) {
                    if (pointStyleIndex < pointStyleIndex2) {
                       return Integer.valueOf(-1);
                    }
                }
                else if (pointStyleIndex < 0) {
                    if (pointStyleIndex2 < 0) {
                       // Both negative: ordered by each point's b field, so a null b in the first
                       // point throws.
                       return Integer.valueOf(point.b.compareTo(point2.b));
                    }
                }
                else {
                   // The first point is non-negative and the second is negative, so the first
                   // sorts ahead. Example: 0 and -1 give -1.
                   return Integer.valueOf(-1);
                }
                return Integer.valueOf(1);
            }
            case 11: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.get_location_coordinates, new StyledText[0], 0L, 252), new ResourceImage(R.drawable.ic_coordinates, (String) null, 6), null, null, 0L, 0L, null, composerImpl, 70, 248);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 12: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    AppTheme.ApplyTheme(false, ThemeStyles.defaultStyle, composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 13: {
                InsetsLayoutParams params = (InsetsLayoutParams) obj;
                i5.h2_2 insets = (i5.h2_2) obj2;
                // Cases 13 and 14 are identical. Both set only leftMargin and leave the other
                // margins as they are.
                params.leftMargin = TrackSyncHost.getLeftInset(insets, insetTypes);
                return voidValue;
            }
            case 14: {
                InsetsLayoutParams params = (InsetsLayoutParams) obj;
                i5.h2_2 insets = (i5.h2_2) obj2;
                params.leftMargin = TrackSyncHost.getLeftInset(insets, insetTypes);
                return voidValue;
            }
            case 15: {
                Long value = (Long) obj2;
                // Returns the value only when a1.f1_2.a accepts it, otherwise null. obj is
                // ignored, and a null obj2 throws on unboxing.
                return a1.f1_2.a(null, value.longValue()) ? value : null;
            }
            case 16: {
                p0.d1_2 scrollState = (p0.d1_2) obj2;
                // Returns two items: the result of scrollState.a.g(), then whether the orientation
                // is Vertical.
                return GisUtils.asList(scrollState.a.g(), (c0.p2_2) ((k1.c2_2) scrollState.f).getValue() == c0.p2_2.Vertical);
            }
            case 17: {
                l_2 composer = (l_2) obj;
                h0_2 composerImpl = (h0_2) composer;
                // X here and p(false) after the build surround the color reads. Cases 20 and 22
                // use the same pairing, each with its own constant.
                composerImpl.X(-1616130097);
                long color = h2.s.g;
                SystemBarsColors barColors = new SystemBarsColors(h2.b0_2.B(color), !a0.u_2.s(composerImpl), h2.b0_2.B(color), h2.b0_2.B(color), !a0.u_2.s(composerImpl), h2.b0_2.B(color), !a0.u_2.s(composerImpl));
                composerImpl.p(false);
                return barColors;
            }
            case 18: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    StatusIconKt.StatusIcon(new ResourceImage(R.drawable.ic_edit, (String) null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 19: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    StatusIconKt.StatusIcon(new ResourceImage(R.drawable.ic_symbol_az, (String) null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 20: {
                l_2 composer = (l_2) obj;
                h0_2 composerImpl = (h0_2) composer;
                composerImpl.X(-1687298265);
                SystemBarsColors barColors = new SystemBarsColors(h2.b0_2.B(((Colors) composerImpl.j(AppTheme.colorsLocal)).primaryContainer),
                        h2.b0_2.v(((Colors) composerImpl.j(AppTheme.colorsLocal)).primaryContainer) > 0.5F, h2.b0_2.B(h2.s.g),
                        ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false,
                        ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false);
                composerImpl.p(false);
                return barColors;
            }
            case 21: {
                ExportFormat format = (ExportFormat) obj2;
                // Example: formatId "GPX" gives "FORMAT_GPX". A null formatId makes concat throw.
                return "FORMAT_".concat(format.formatId);
            }
            case 22: {
                l_2 composer = (l_2) obj;
                h0_2 composerImpl = (h0_2) composer;
                composerImpl.X(-1926337405);
                SystemBarsColors barStyle = TrackSyncHost.createSystemBarStyle(composerImpl);
                composerImpl.p(false);
                return barStyle;
            }
            case 23: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.number_of_observations, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 24: {
                ToleranceParameterState parameterState = (ToleranceParameterState) obj2;
                // Key selector. obj is ignored, and the key is taken from the parameter nested in
                // the state's name.
                return parameterState.name.parameter.key;
            }
            case 25: {
                LayerDb layerDb = (LayerDb) obj2;
                // Key selector by layer id. obj is ignored.
                return layerDb.getId();
            }
            case 26: {
                ub0.a_2 first = (ub0.a_2) obj;
                // Calls b on the second argument, passing the first. This is the reverse of the
                // parameter order.
                return ((ub0.a_2) obj2).b(first);
            }
            case 27: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.problem_battery_optimization, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 524286);
                } else {
                    composerImpl.R();
                }
                return voidValue;
            }
            case 28: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (!composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    composerImpl.R();
                }
                return voidValue;
            }
            default: {
                l_2 composer = (l_2) obj;
                int changed = (Integer) obj2;
                h0_2 composerImpl = (h0_2) composer;
                if (!composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    composerImpl.R();
                }
                return voidValue;
            }
        }
    }
}
