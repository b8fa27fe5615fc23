/*
 * Gathers many small two-argument lambdas behind one Function2, with the body picked by the case
 * index fixed at construction. Most cases are composable slots that draw one icon, label or themed
 * block and skip when Compose reports unchanged input. Others compute system bar colors inside a
 * replace group, extract list keys, order points, set a left margin from window insets, or pack a
 * text field value into a list. Each case casts obj and obj2 without checks, so callers must pass
 * argument types that match the chosen case, or a ClassCastException follows.
 */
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

import kotlin.jvm.functions.Function2;


import locus.api.objects.geoData.Point;

import kotlin.Unit;

import theme.AppTheme;
import theme.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;
import app.ui.delegate.Color2;

public final class StyleComposables
    implements Function2 {

    /**
     * Selects the branch in invoke; any value outside 0 to 28 falls to the default branch, which
     * draws nothing.
     */
    public final int caseIndex;


    // Always selects the Long saving case
    public StyleComposables(a1.e1_2 filter) {
        // The filter argument is ignored; only the case index is recorded.
        this.caseIndex = 15;
    }

    /**
     * Used for every other case; the index is not range-checked here.
     */
    public StyleComposables(int i) {
        this.caseIndex = i;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Read before the switch but used only by the inset cases 13 and 14.
        int[] insetTypes = TrackSyncHost.insetTypes;
        Unit voidValue = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                // obj2 must be an Integer of Compose change bits, as in every composable case
                // here.
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Compose skip rule: drawing is replaced by skipToGroupEnd only when the low two
                // bits of changed equal 2 and the composer is skipping. For example, changed = 2
                // while skipping skips, while changed = 0 draws.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_stroke_width, null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    // Same label pattern as cases 4, 6, 7, 23 and 27; only the string resource
                    // differs, and every other argument keeps the value shown.
                    ComposablesKt.configurableSurface(new StyledText(R.string.stroke, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Empty slot: the condition is the negated render check, so it calls
                // skipToGroupEnd when skipping is allowed and otherwise emits nothing.
                if (!((changed & 3) != 2 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_symbol_az, null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 4: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.enabled, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 5: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!((changed & 3) != 2 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 6: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.style, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 7: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.defaul, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 8: {
                // Key extractor for pairs whose first item is a String, such as the UUID-keyed
                // rule pairs in LayerStyleViewModel.rulesState; obj is ignored, and a non-String
                // first item throws ClassCastException.
                kotlin.Pair pair = (kotlin.Pair) obj2;
                Object first = pair.getFirst();
                return (String) first;
            }
            case 9: {
                // Packs the TextFieldValue into a two-item list: its first part goes straight to
                // j3.f0_2.a, while its long second part is wrapped in j3.q0_2 before the same call
                // with another second argument, both with the given scope.
                Object[] saved = new Object[2];
                x1.a_2 scope = (x1.a_2) obj;
                TextFieldValue value = (TextFieldValue) obj2;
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
                // Two non-negative indexes sort ascending, so 1 against 3 gives -1. Two negative
                // indexes fall back to compareTo on the points' b fields. A negative first index
                // against a non-negative second gives 1.
                if (pointStyleIndex >= 0 && pointStyleIndex2 >= 0) {
                    if (pointStyleIndex < pointStyleIndex2) {
                       return Integer.valueOf(-1);
                    }
                }
                else if (pointStyleIndex < 0) {
                    if (pointStyleIndex2 < 0) {
                       return Integer.valueOf(point.b.compareTo(point2.b));
                    }
                }
                else {
                   // Reached when the first index is non-negative and the second is negative.
                   return Integer.valueOf(-1);
                }
                return Integer.valueOf(1);
            }
            case 11: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    // Dialog-variant action row labeled with R.string.get_location_coordinates and
                    // the coordinates icon.
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.get_location_coordinates, new StyledText[0], 0L, 252), new ResourceImage(R.drawable.ic_coordinates, null, 6), null, null, 0L, 0L, null, composerImpl, 70, 248);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 12: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    AppTheme.ApplyTheme(false, ThemeStyles.defaultStyle, composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 13: {
                InsetsLayoutParams params = (InsetsLayoutParams) obj;
                i5.h2_2 insets = (i5.h2_2) obj2;
                // Only the left margin is assigned, from the insets of the types in
                // TrackSyncHost.insetTypes; cases 13 and 14 do exactly the same.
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
                // Returns the value itself when a1.f1_2.a accepts it with a null first argument,
                // otherwise null.
                return a1.f1_2.a(null, value.longValue()) ? value : null;
            }
            case 16: {
                p0.d1_2 scrollState = (p0.d1_2) obj2;
                // Two-item list of scrollState.a.g() and whether the orientation held in the
                // MutableState field f is Vertical; obj is unused.
                return GisUtils.asList(scrollState.a.g(), (androidx.compose.foundation.gestures.Orientation) ((MutableState) scrollState.f).getValue() == androidx.compose.foundation.gestures.Orientation.Vertical);
            }
            case 17: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // startReplaceGroup and endReplaceGroup bracket the color reads under a fixed key;
                // a return before endReplaceGroup would leave the group open.
                composerImpl.startReplaceGroup(-1616130097);
                long color = h2.s.g;
                // One color fills all four color slots, and each boolean slot is the negation of
                // isDarkTheme, so a light theme gives true in all three.
                SystemBarsColors barColors = new SystemBarsColors(android.graphics.Color.toArgb(color), !app.tasks.ModifierHelpers.isDarkTheme(composerImpl), android.graphics.Color.toArgb(color), android.graphics.Color.toArgb(color), !app.tasks.ModifierHelpers.isDarkTheme(composerImpl), android.graphics.Color.toArgb(color), !app.tasks.ModifierHelpers.isDarkTheme(composerImpl));
                composerImpl.endReplaceGroup();
                return barColors;
            }
            case 18: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_edit, null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 19: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    StatusIconKt.drawAvatarImage(new ResourceImage(R.drawable.ic_symbol_az, null, 6), null, null, null, null, composerImpl, 0, 30);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 20: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(-1687298265);
                // The status slot uses primaryContainer, and its flag is true when luminance
                // exceeds 0.5, for example 0.8 gives true and 0.3 gives false. The next color slot
                // takes Color2.NONE, and both navigation slots take the immersive navigation bar
                // color with false flags.
                SystemBarsColors barColors = new SystemBarsColors(android.graphics.Color.toArgb(((Colors) composerImpl.consume(AppTheme.colorsLocal)).primaryContainer),
                        android.graphics.Color.luminance(((Colors) composerImpl.consume(AppTheme.colorsLocal)).primaryContainer) > 0.5F, android.graphics.Color.toArgb(Color2.NONE),
                        ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false,
                        ResourceStrings.getColor(R.color.color_navigation_bar_immersive), false);
                composerImpl.endReplaceGroup();
                return barColors;
            }
            case 21: {
                ExportFormat format = (ExportFormat) obj2;
                // Builds a prefixed id, for example formatId "kml" gives "FORMAT_kml"; a null
                // formatId makes concat throw NullPointerException.
                return "FORMAT_".concat(format.formatId);
            }
            case 22: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceGroup(-1926337405);
                // Delegates to TrackSyncHost inside its own replace group, with the same
                // bracketing as cases 17 and 20.
                SystemBarsColors barStyle = TrackSyncHost.createSystemBarStyle(composerImpl);
                composerImpl.endReplaceGroup();
                return barStyle;
            }
            case 23: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.number_of_observations, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 24: {
                ToleranceParameterState parameterState = (ToleranceParameterState) obj2;
                // Key extractor returning the key of the state's named parameter; obj is unused.
                return parameterState.name.parameter.key;
            }
            case 25: {
                LayerDb layerDb = (LayerDb) obj2;
                // Key extractor returning the layer's id; obj is unused.
                return layerDb.getId();
            }
            case 26: {
                ub0.a_2 first = (ub0.a_2) obj;
                // Calls b on the second argument with the first, so the roles are swapped relative
                // to invoke's argument order.
                return ((ub0.a_2) obj2).b(first);
            }
            case 27: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(R.string.problem_battery_optimization, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            case 28: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!((changed & 3) != 2 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            default: {
                // Catches negative indexes and indexes from 29 up; like cases 2, 5 and 28, it
                // draws nothing.
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (!((changed & 3) != 2 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
        }
    }
}
