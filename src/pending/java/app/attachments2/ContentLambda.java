package app.attachments2;

import app.tasks.a0_2;
import app.tasks.u_2;
import app.tasks.v2_2;

import app.dispatch.i0_2;

import a2.o_2;
import a2.r_2;

import androidx.lifecycle.c1_2;

import app.actions.ActionLambdas;
import app.attributelist.AttributeListLambdas;
import app.attributes.AttributesFragment;
import app.browse.BrowseFragment;
import app.browserows.BrowseRowLambdas;
import app.common.AppFormatter;
import app.common.DetailLevel;
import app.common.ResourceStrings;
import app.coordinates.CoordinatesDetailsFragment;
import app.crs2.CrsUtils;
import app.crs2.CustomProjectionFormat;
import app.editpreference.EditPreferenceFragment;
import app.editpreference.PreferenceState;
import app.errors.ErrorDetailsComposables;
import app.errors.ErrorDetailsFragment;
import app.errors.ErrorDetailsLambdas;
import app.getstring.GetStringFragment;
import app.getstring.ReloadSuspend;
import app.layers.LayerDetailFragment;
import app.layers.LayerListFragment;
import app.license.LicenseExpirationFragment;
import app.license.LicenseExpirationViewModel;
import app.listcontent.ItemsContentLambdas;
import app.lists.ListLambdas;
import app.notifycenter.NotificationListLambdas;
import app.optionrows.OptionRowLambdas;
import app.options.OptionsFragment;
import app.options.OptionsViewModel;
import app.panes.PaneFragment;
import app.pickerrows.PickerRowLambdas;
import app.pickers.PickerFragment;
import app.search.SearchFragment;
import app.selection.SelectionFragment;
import app.selection.SelectionViewModel;
import app.selectionrows.SelectionRowLambdas;
import app.sensor.settings.SensorSettingsFragment;
import app.sensor.settings.SettingSetter;
import app.tasks3.GnssManagerFragment;
import app.theme.AppColors;
import app.theme.ThemeLocals;
import app.tolerance.AddEditToleranceFragment;
import app.tolerance.ToleranceExceededFragment;
import app.tolerance.ToleranceStore;
import app.tolerance.TolerancesManagerFragment;
import app.ui.content.StateLambdas;
import app.ui.helpers.UiHelpers;
import app.ui7.ComposablesKt;
import app.ui7.ResIllustration;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.units.UnitAltitude;
import app.units.UnitFormatter;

import app.ui.d4_2;
import app.ui.e4_2;
import app.ui.eb_2;
import app.ui.j3_2;
import app.ui.o2_2;
import app.ui.q2_2;
import app.ui.s1_2;
import app.ui.y7_2;

import app.editor.c0_2;

import com.dradenia.gis.t4gis.R;

import app.state.keyed.x_2;

import g0.f2_2;
import g0.g0_2;
import g0.s;
import g0.t1_2;
import g0.t_2;

import app.compose.lazy.w_2;

import i50.n_2;
import i50.q_2;

import j.m_2;

import java.util.List;

import k1.g2_2;
import k1.h0_2;
import k1.k;
import k1.l_2;
import k1.y0_2;

import app.request.z_2;

import y2.h_2;

/**
 * Composable content lambdas; {@link #kind} selects which content is rendered for the captured owner.
 */
public final class ContentLambda implements q_2 {
    /**
     * Must agree with the runtime type of captured. Each kind casts captured to one fixed type:
     * for example 0 needs ItemsFragment, 11 needs a List, 14 needs g2_2, 16 needs e4_2, and every
     * value above 21 needs ErrorDetailsFragment.
     */
    public final int kind;
    public final Object captured;

    /**
     * No check ties captured to kind here, so a mismatch only shows up as a ClassCastException
     * when u runs.
     */
    public ContentLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Renders the captured List as a full-size lazy list, with rows supplied by an
     * ItemsContentLambdas built over that same list.
     */
    private final Object itemsList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        List items = (List) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        // Each argument owns a two-bit field: bits 0x6 for the first, 0x30 for the second and
        // 0x180 for the third. The field is only filled in when the incoming flags leave it zero.
        // Then it gets 4/32/256 when f returns true and 2/16/128 otherwise, so a value already set
        // by the caller is kept.
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        // insets has no field check here because it is not read below, so its bits in flags pass
        // through unchanged.
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        // 0x413 keeps bits 0x1, 0x2, 0x10 and 0x400, and 1042 is 0x412. So notSkipping is false
        // only when bit 0x1 is clear and bits 0x2, 0x10 and 0x400 are all set. Example: dirty
        // 0x412 gives false, and dirty 0x414 (listState field 4) gives true.
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            g0_2 fillModifier = f2_2.c;
            boolean itemsChanged = composer.h(items);
            Object remembered = composer.L();
            // The row lambda is rebuilt only when items changed or the slot still holds the k.a
            // marker. Otherwise the instance stored on an earlier pass is reused, so keep every
            // value the lambda captures in this condition.
            if (itemsChanged || remembered == k.a) {
                remembered = new ItemsContentLambdas(3, items);
                composer.h0(remembered);
            }
            i50.k content = (i50.k) remembered;
            // Shifting by 3 moves listState's field from 0x6 to 0x30 and padding's from 0x30 to
            // 0x180, which lines them up with the second and third argument slots of the call.
            // Example: dirty 36 (4|32) becomes 288, so 288&0x70 is 0x20 and 288&0x380 is 0x100;
            // with 6 added for the first slot the result is 294.
            int shifted = dirty << 3;
            // The low field is set to 6 for fillModifier, which is read from the same static field
            // on every pass. 504 differs from the 505 used with a null first argument only in bit
            // 0x1.
            g20.t1_2.a(fillModifier, listState, padding, null, null, null, false, null, content, composer,
                    shifted & 0x70 | 6 | shifted & 0x380, 504);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Hands listState and padding to PaneFragment.ListContent. insets is unpacked but never read.
     */
    private final Object paneList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        PaneFragment fragment = (PaneFragment) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            // 0x7e keeps bits 0x2 to 0x40, so the listState and padding fields reach ListContent
            // while bit 0x1 is dropped. Example: dirty 37 becomes 36.
            fragment.ListContent(listState, padding, composer, dirty & 0x7e);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Lazy list whose rows come from PickerRowLambdas, rebuilt only when the fragment changes.
     */
    private final Object pickerList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        PickerFragment fragment = (PickerFragment) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            boolean fragmentChanged = composer.h(fragment);
            Object remembered = composer.L();
            if (fragmentChanged || remembered == k.a) {
                remembered = new PickerRowLambdas(fragment, 10);
                composer.h0(remembered);
            }
            // With no first argument, the shifted value is masked by 0x3f0 and 505 is passed where
            // the fill variant passes 504. Example: dirty 36 gives 288&0x3f0, which is 288.
            g20.t1_2.a(null, listState, padding, null, null, null, false, null, (i50.k) remembered, composer,
                    dirty << 3 & 0x3f0, 505);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Shows the empty state when the notification list is empty, and otherwise a full-size lazy
     * list over it.
     */
    private final Object notificationList(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        g2_2 notifications = (g2_2) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        // insets gets its own field check only in the list methods that read it, because there it
        // feeds the empty-state modifier. The skip test then widens to 0x493.
        if ((flags & 0x180) == 0) {
            dirty |= ((h0_2) composerArg).f(insets) ? 256 : 128;
        }
        // 0x493 adds bit 0x80 to the 0x413 mask and 1170 is 0x492. So with insets checked,
        // notSkipping is false only when the insets field is also 128 and bits 0x2, 0x10 and 0x400
        // are set with 0x1 clear.
        boolean notSkipping = (dirty & 0x493) != 1170;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            // The list is read from the state on every pass, so a change between empty and
            // non-empty switches the branch on the next pass.
            if (((List) notifications.getValue()).isEmpty()) {
                // Each branch pairs X with p(false) under its own key, so both outcomes have the
                // same call shape.
                composer.X(-313956923);
                ComposablesKt.emptyState(new ResIllustration(R.drawable.ill_empty),
                        new StyledText(R.string.notify_center_no_info, new StyledText[0], 0L, 252),
                        null, null, null, g0.c_2.y(o_2.b, insets), null, composer, 64, 92);
                composer.p(false);
            } else {
                composer.X(-313657029);
                g0_2 fillModifier = f2_2.c;
                boolean stateChanged = composer.f(notifications);
                Object remembered = composer.L();
                if (stateChanged || remembered == k.a) {
                    remembered = new NotificationListLambdas(notifications, 2);
                    composer.h0(remembered);
                }
                i50.k content = (i50.k) remembered;
                int shifted = dirty << 3;
                g20.t1_2.a(fillModifier, listState, padding, null, null, null, false, null, content, composer,
                        shifted & 0x70 | 6 | shifted & 0x380, 504);
                composer.p(false);
            }
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Lazy list with rows from BrowseRowLambdas, rebuilt only when the fragment changes.
     */
    private final Object browseList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        BrowseFragment fragment = (BrowseFragment) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            boolean fragmentChanged = composer.h(fragment);
            Object remembered = composer.L();
            if (fragmentChanged || remembered == k.a) {
                remembered = new BrowseRowLambdas(fragment, 18);
                composer.h0(remembered);
            }
            g20.t1_2.a(null, listState, padding, null, null, null, false, null, (i50.k) remembered, composer,
                    dirty << 3 & 0x3f0, 505);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Scrollable column holding the date picker, with colors taken from the color scheme and the
     * container color taken from the app theme.
     */
    private final Object datePickerColumn(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        e4_2 pickerState = (e4_2) this.captured;
        v2_2 scrollState = (v2_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(scrollState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            r_2 modifier = g0.c_2.y(u_2.u(o_2.b, scrollState, true, true), padding);
            t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
            // Long.hashCode folds the 64-bit T into an int as (int)(T ^ (T >>> 32)).
            int compositeKeyHash = Long.hashCode(composer.T);
            u1.g_2 localMap = composer.l();
            r_2 materialized = a2.a_2.c(modifier, composer);
            h_2.A.getClass();
            y2.f_2 constructor = y2.g_2.b;
            composer.a0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.k0();
            }
            k1.r_2.x(y2.g_2.f, measurePolicy, composer);
            k1.r_2.x(y2.g_2.e, localMap, composer);
            Integer boxedHash = compositeKeyHash;
            k1.r_2.x(y2.g_2.g, boxedHash, composer);
            k1.r_2.u(composer, y2.g_2.h);
            k1.r_2.x(y2.g_2.d, materialized, composer);
            o50.f_2 pickerDefaults = q2_2.a;
            s1_2 colorScheme = (s1_2) composer.j(c1.t1_2.a);
            o2_2 defaultColors = colorScheme.e0;
            // The default picker colors are built once per color scheme and stored in its e0
            // field. Later passes reuse that object, so changes to this block reach only schemes
            // that have not cached a value yet.
            if (defaultColors == null) {
                // build and cache the default picker colors from the color scheme
                composer.X(642416503);
                long containerColor = c1.t1_2.c(colorScheme, i1.a_2.c);
                long titleColor = c1.t1_2.c(colorScheme, i1.a_2.r);
                long headlineColor = c1.t1_2.c(colorScheme, i1.a_2.p);
                long weekdayColor = c1.t1_2.c(colorScheme, i1.a_2.w);
                long subheadColor = c1.t1_2.c(colorScheme, i1.a_2.v);
                long navigationColor = colorScheme.s_2;
                i1.d_2 yearToken = i1.a_2.E;
                long yearColor = c1.t1_2.c(colorScheme, yearToken);
                // Every disabled variant is its enabled token's color at 0.38 alpha.
                long disabledYearColor = h2.s.b(0.38F, c1.t1_2.c(colorScheme, yearToken));
                i1.d_2 currentYearToken = i1.a_2.m;
                long currentYearColor = c1.t1_2.c(colorScheme, currentYearToken);
                i1.d_2 selectedYearToken = i1.a_2.C;
                long selectedYearColor = c1.t1_2.c(colorScheme, selectedYearToken);
                long disabledSelectedYearColor = h2.s.b(0.38F, c1.t1_2.c(colorScheme, selectedYearToken));
                i1.d_2 selectedYearContainerToken = i1.a_2.B;
                long selectedYearContainerColor = c1.t1_2.c(colorScheme, selectedYearContainerToken);
                long disabledSelectedYearContainerColor = h2.s.b(0.38F,
                        c1.t1_2.c(colorScheme, selectedYearContainerToken));
                i1.d_2 dayToken = i1.a_2.n;
                long dayColor = c1.t1_2.c(colorScheme, dayToken);
                long disabledDayColor = h2.s.b(0.38F, c1.t1_2.c(colorScheme, dayToken));
                i1.d_2 selectedDayToken = i1.a_2.j;
                long selectedDayColor = c1.t1_2.c(colorScheme, selectedDayToken);
                long disabledSelectedDayColor = h2.s.b(0.38F, c1.t1_2.c(colorScheme, selectedDayToken));
                i1.d_2 selectedDayContainerToken = i1.a_2.i;
                long selectedDayContainerColor = c1.t1_2.c(colorScheme, selectedDayContainerToken);
                long disabledSelectedDayContainerColor = h2.s.b(0.38F,
                        c1.t1_2.c(colorScheme, selectedDayContainerToken));
                // The today color reuses currentYearToken, so today and the current year share the
                // same color.
                long todayColor = c1.t1_2.c(colorScheme, currentYearToken);
                long todayBorderColor = c1.t1_2.c(colorScheme, i1.a_2.k);
                long rangeContainerColor = c1.t1_2.c(colorScheme, i1.a_2.u);
                long rangeContentColor = c1.t1_2.c(colorScheme, i1.a_2.t);
                long dividerColor = c1.t1_2.c(colorScheme, i1.a_2.F);
                eb_2 textFieldColors = y7_2.i(colorScheme, composer);
                // Constructor order matters: rangeContentColor comes before rangeContainerColor,
                // and the same order is used for the copy below.
                defaultColors = colorScheme.e0 = new o2_2(containerColor, titleColor, headlineColor, weekdayColor,
                        subheadColor, navigationColor, yearColor, disabledYearColor, currentYearColor,
                        selectedYearColor, disabledSelectedYearColor, selectedYearContainerColor,
                        disabledSelectedYearContainerColor, dayColor, disabledDayColor, selectedDayColor,
                        disabledSelectedDayColor, selectedDayContainerColor, disabledSelectedDayContainerColor,
                        todayColor, todayBorderColor, rangeContentColor, rangeContainerColor, dividerColor,
                        textFieldColors);
                composer.p(false);
            } else {
                composer.X(642290457);
                composer.p(false);
            }
            // The copy below keeps every cached field and replaces only the container color, so
            // the cached object itself is never changed.
            eb_2 textFieldColors = defaultColors.y;
            long themeContainer = ((AppColors) composer.j(ThemeLocals.LocalAppColors)).containerColor;
            long titleColor = defaultColors.b;
            long headlineColor = defaultColors.c;
            long weekdayColor = defaultColors.d;
            long subheadColor = defaultColors.e;
            long navigationColor = defaultColors.f;
            long yearColor = defaultColors.g;
            long disabledYearColor = defaultColors.h;
            long currentYearColor = defaultColors.i;
            long selectedYearColor = defaultColors.j;
            long disabledSelectedYearColor = defaultColors.k;
            long selectedYearContainerColor = defaultColors.l;
            long disabledSelectedYearContainerColor = defaultColors.m;
            long dayColor = defaultColors.n;
            long disabledDayColor = defaultColors.o;
            long selectedDayColor = defaultColors.p;
            long disabledSelectedDayColor = defaultColors.q;
            long selectedDayContainerColor = defaultColors.r;
            long disabledSelectedDayContainerColor = defaultColors.s_2;
            long todayColor = defaultColors.t;
            long todayBorderColor = defaultColors.u;
            long rangeContentColor = defaultColors.v;
            long rangeContainerColor = defaultColors.w;
            long dividerColor = defaultColors.x;
            // 16L is the unspecified color; fall back to the default container color
            long containerColor = themeContainer == 16L ? defaultColors.a : themeContainer;
            // The o2_2 is built again on every pass because the theme container color can change
            // while the cached defaults stay the same.
            d4_2.b(pickerState, null, null,
                    new o2_2(containerColor, titleColor, headlineColor, weekdayColor, subheadColor, navigationColor,
                            yearColor, disabledYearColor, currentYearColor, selectedYearColor,
                            disabledSelectedYearColor, selectedYearContainerColor,
                            disabledSelectedYearContainerColor, dayColor, disabledDayColor, selectedDayColor,
                            disabledSelectedDayColor, selectedDayContainerColor, disabledSelectedDayContainerColor,
                            todayColor, todayBorderColor, rangeContentColor, rangeContainerColor, dividerColor,
                            textFieldColors),
                    null, null, false, null, composer, 1794048);
            // Every path that goes through a0 above ends here with p(true). An early return
            // between the two would leave them unpaired.
            composer.p(true);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Scrollable form for adding or editing a tolerance, built in a fixed section order. Four
     * sections depend on resource flags.
     */
    private final Object toleranceForm(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        AddEditToleranceFragment fragment = (AddEditToleranceFragment) this.captured;
        v2_2 scrollState = (v2_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(scrollState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            // 16 dp of vertical padding is added after the scroll and the scaffold padding.
            r_2 modifier = g0.c_2.B(g0.c_2.y(u_2.u(f2_2.c, scrollState, true, true), padding), 0.0F, 16.0F, 1);
            t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            u1.g_2 localMap = composer.l();
            r_2 materialized = a2.a_2.c(modifier, composer);
            h_2.A.getClass();
            y2.f_2 constructor = y2.g_2.b;
            composer.a0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.k0();
            }
            k1.r_2.x(y2.g_2.f, measurePolicy, composer);
            k1.r_2.x(y2.g_2.e, localMap, composer);
            Integer boxedHash = compositeKeyHash;
            k1.r_2.x(y2.g_2.g, boxedHash, composer);
            k1.r_2.u(composer, y2.g_2.h);
            k1.r_2.x(y2.g_2.d, materialized, composer);
            fragment.NameSection(0, composer);
            // Each flag defaults to true, so a missing resource shows the section. The empty else
            // branch keeps the X/p(false) pair with its own key.
            if (ResourceStrings.getBoolean(R.bool.param_support_tolerance_observations, true)) {
                composer.X(-166371290);
                fragment.ObservationsSection(0, composer);
                composer.p(false);
            } else {
                composer.X(-166312669);
                composer.p(false);
            }
            fragment.AccuracySection(0, composer);
            if (ResourceStrings.getBoolean(R.bool.param_support_secondary_parameters_in_tolerance, true)) {
                composer.X(-166189754);
                fragment.SecondaryParametersSection(0, composer);
                fragment.SecondaryLimitsSection(0, composer);
                composer.p(false);
            } else {
                composer.X(-166100381);
                composer.p(false);
            }
            fragment.SatellitesSection(0, composer);
            fragment.TimeSection(0, composer);
            if (ResourceStrings.getBoolean(R.bool.ntr_client_support, true)) {
                composer.X(-165953627);
                fragment.NtripSection(0, composer);
                composer.p(false);
            } else {
                composer.X(-165894045);
                composer.p(false);
            }
            fragment.SourcesSection(0, composer);
            if (ResourceStrings.getBoolean(R.bool.param_support_disabling_other_sources_in_tolerance, true)) {
                composer.X(-165769053);
                fragment.OtherSourcesSection(0, composer);
                composer.p(false);
            } else {
                composer.X(-165707549);
                composer.p(false);
            }
            fragment.ActionsSection(0, composer);
            composer.p(true);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Lazy list over the view model's items state, rebuilt only when that state object changes.
     */
    private final Object toleranceExceededList(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        ToleranceExceededFragment fragment = (ToleranceExceededFragment) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            y0_2 itemsState = androidx.compose.runtime.d_2.b(fragment.getViewModel().items, composer, 0, 1);
            boolean stateChanged = composer.f(itemsState);
            Object remembered = composer.L();
            if (stateChanged || remembered == k.a) {
                remembered = new NotificationListLambdas(itemsState, 3);
                composer.h0(remembered);
            }
            g20.t1_2.a(null, listState, padding, null, null, null, false, null, (i50.k) remembered, composer,
                    dirty << 3 & 0x3f0, 505);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Full-size lazy list over the shared ToleranceStore list. The row lambda is rebuilt when
     * either the state or the fragment changes.
     */
    private final Object tolerancesList(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        TolerancesManagerFragment fragment = (TolerancesManagerFragment) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            y0_2 tolerancesState = androidx.compose.runtime.d_2.b(ToleranceStore.tolerances, composer, 0, 1);
            g0_2 fillModifier = f2_2.c;
            boolean inputsChanged = composer.f(tolerancesState) | composer.h(fragment);
            Object remembered = composer.L();
            if (inputsChanged || remembered == k.a) {
                remembered = new ListLambdas(8, tolerancesState, fragment);
                composer.h0(remembered);
            }
            i50.k content = (i50.k) remembered;
            int shifted = dirty << 3;
            g20.t1_2.a(fillModifier, listState, padding, null, null, null, false, null, content, composer,
                    shifted & 0x70 | 6 | shifted & 0x380, 504);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Hands scrollState and padding to LayerDetailFragment.Content, using the same 0x7e field mask
     * as paneList.
     */
    private final Object layerDetail(Object first, Object second, Object third, Object composerObj,
            Object changedObj) {
        LayerDetailFragment fragment = (LayerDetailFragment) this.captured;
        v2_2 scrollState = (v2_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(scrollState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        boolean notSkipping = (dirty & 0x413) != 1042;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            fragment.Content(scrollState, padding, composer, dirty & 0x7e);
        } else {
            composer.R();
        }
        return z_2.a;
    }

    /**
     * Layer list with an empty state that shows an add-icon hint. insets is tracked because it
     * only pads the empty state.
     */
    private final Object layerList(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        LayerListFragment fragment = (LayerListFragment) this.captured;
        w_2 listState = (w_2) first;
        t1_2 padding = (t1_2) second;
        t1_2 insets = (t1_2) third;
        l_2 composerArg = (l_2) composerObj;
        int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (((h0_2) composerArg).f(listState) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= ((h0_2) composerArg).f(insets) ? 256 : 128;
        }
        boolean notSkipping = (dirty & 0x493) != 1170;
        int forced = dirty & 1;
        h0_2 composer = (h0_2) composerArg;
        if (composer.O(forced, notSkipping)) {
            g2_2 layersState = androidx.compose.runtime.d_2.b(fragment.getViewModel().layers, composer, 0, 1);
            // An empty layer list never reaches the lazy list, so the row lambda is neither
            // created nor refreshed while the list stays empty.
            if (((List) layersState.getValue()).isEmpty()) {
                composer.X(-1792400925);
                ComposablesKt.emptyState(new ResIllustration(R.drawable.ill_empty),
                        new StyledText(R.string.nothing_here_yet, new StyledText[0], 0L, 252),
                        new StyledText(R.string.tap_X_to_add_some,
                                new StyledText[]{new StyledText(new ResourceImage(R.drawable.ic_add, null, 6))},
                                0L, 252), null, null, g0.c_2.y(o_2.b, insets), null, composer, 576, 88);
                composer.p(false);
            } else {
                composer.X(-1791884961);
                g0_2 fillModifier = f2_2.c;
                boolean inputsChanged = composer.f(layersState) | composer.h(fragment);
                Object remembered = composer.L();
                if (inputsChanged || remembered == k.a) {
                    remembered = new ListLambdas(18, layersState, fragment);
                    composer.h0(remembered);
                }
                i50.k content = (i50.k) remembered;
                int shifted = dirty << 3;
                g20.t1_2.a(fillModifier, listState, padding, null, null, null, false, null, content, composer,
                        shifted & 0x70 | 6 | shifted & 0x380, 504);
                composer.p(false);
            }
        } else {
            composer.R();
        }
        return z_2.a;
    }

    @Override
    public final Object u(Object first, Object second, Object third, Object composerObj, Object changedObj) {
        int kind = this.kind;
        o_2 modifier = o_2.b;
        k1.d_2 empty = k.a;
        z_2 unit = z_2.a;
        Object captured = this.captured;
        // Kinds 0 to 10 are handled inline and 11 to 21 go to the private helpers. Any other
        // value, negative ones included, falls to the default branch, which casts captured to
        // ErrorDetailsFragment. A kind paired with the wrong captured type therefore throws
        // ClassCastException at the first cast, before any composer call.
        switch (kind) {
            case 0:
                {
                    // Lazy list with rows from a0_2, rebuilt only when the fragment changes.
                    ItemsFragment fragment = (ItemsFragment) captured;
                    w_2 listState = (w_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(forced, notSkipping)) {
                        boolean fragmentChanged = composer.h(fragment);
                        Object remembered = composer.L();
                        if (fragmentChanged || remembered == empty) {
                            remembered = new a0_2(fragment, 21);
                            composer.h0(remembered);
                        }
                        g20.t1_2.a(null, listState, padding, null, null, null, false, null, (i50.k) remembered,
                                composer, dirty << 3 & 0x3f0, 505);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 1:
                {
                    GetStringFragment fragment = (GetStringFragment) captured;
                    v2_2 scrollState = (v2_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(dirty & 1, notSkipping)) {
                        r_2 columnModifier = u_2.u(g0.c_2.y(modifier, padding), scrollState, true, true);
                        t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        u1.g_2 localMap = composer.l();
                        r_2 materialized = a2.a_2.c(columnModifier, composer);
                        h_2.A.getClass();
                        y2.f_2 constructor = y2.g_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                        k1.r_2.x(y2.g_2.e, localMap, composer);
                        Integer boxedHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, boxedHash, composer);
                        k1.r_2.u(composer, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composer);
                        fragment.Content(0, composer);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 2:
                {
                    EditPreferenceFragment fragment = (EditPreferenceFragment) captured;
                    v2_2 scrollState = (v2_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = (Integer) changedObj;
                    // In this case flags is read straight from changedObj. The getClass calls
                    // throw NullPointerException when any of the three arguments is null.
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(dirty & 1, notSkipping)) {
                        r_2 columnModifier = g0.c_2.D(g0.c_2.y(u_2.u(modifier, scrollState, true, true), padding),
                                0.0F, 16.0F, 0.0F, 0.0F, 13);
                        t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        u1.g_2 localMap = composer.l();
                        r_2 materialized = a2.a_2.c(columnModifier, composer);
                        h_2.A.getClass();
                        y2.f_2 constructor = y2.g_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                        k1.r_2.x(y2.g_2.e, localMap, composer);
                        Integer boxedHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, boxedHash, composer);
                        k1.r_2.u(composer, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composer);
                        // Stored with no input check, so one focus requester lives for as long as
                        // this slot does. The first row and ReloadSuspend always receive that same
                        // instance.
                        Object remembered = composer.L();
                        if (remembered == empty) {
                            remembered = new x_2();
                            composer.h0(remembered);
                        }
                        x_2 focusRequester = (x_2) remembered;
                        // The X/p(false) pair wraps the whole loop, so rows are added or removed
                        // inside one group as the preference list changes length.
                        composer.X(-27822462);
                        int index = 0;
                        for (Object preference : fragment.getViewModel().preferences) {
                            int nextIndex = index + 1;
                            // index turns negative only after int overflow past Integer.MAX_VALUE
                            // rows. In that case the loop ends in a throw, whatever B0 does.
                            if (index < 0) {
                                iy.a_2.B0();
                                throw null;
                            }
                            // the first row receives the focus requester
                            fragment.PreferenceRow((PreferenceState) preference, index,
                                    index == 0 ? f2.d_2.k(modifier, focusRequester) : modifier, composer, 0);
                            index = nextIndex;
                        }
                        composer.p(false);
                        // The effect object is created once and handed over with unit as the
                        // second argument, and it keeps the focus requester stored above.
                        Object effect = composer.L();
                        if (effect == empty) {
                            effect = new ReloadSuspend(focusRequester, null, 1);
                            composer.h0(effect);
                        }
                        k1.r_2.g((n_2) effect, unit, composer);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 3:
                {
                    SelectionFragment fragment = (SelectionFragment) captured;
                    w_2 listState = (w_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(forced, notSkipping)) {
                        // Items come from the fragment's lazily held view model. The row lambda is
                        // rebuilt when either the items state or the fragment changes.
                        y0_2 itemsState = androidx.compose.runtime.d_2.b(
                                ((SelectionViewModel) fragment.viewModel.getValue()).items, composer, 0, 1);
                        boolean inputsChanged = composer.f(itemsState) | composer.h(fragment);
                        Object remembered = composer.L();
                        if (inputsChanged || remembered == empty) {
                            remembered = new SelectionRowLambdas(6, itemsState, fragment);
                            composer.h0(remembered);
                        }
                        g20.t1_2.a(null, listState, padding, null, null, null, false, null, (i50.k) remembered,
                                composer, dirty << 3 & 0x3f0, 505);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 4:
                {
                    SearchFragment fragment = (SearchFragment) captured;
                    w_2 listState = (w_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    if ((flags & 0x180) == 0) {
                        dirty |= ((h0_2) composerArg).f(insets) ? 256 : 128;
                    }
                    boolean notSkipping = (dirty & 0x493) != 1170;
                    int forced = dirty & 1;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(forced, notSkipping)) {
                        g2_2 resultsState = androidx.compose.runtime.d_2.b(fragment.getViewModel().results,
                                composer, 0, 1);
                        y0_2 selectionState = androidx.compose.runtime.d_2.b(fragment.getViewModel().selection,
                                composer, 0, 1);
                        // No results shows an empty state padded by insets. Otherwise the row
                        // lambda needs results, fragment and selection, and all three are part of
                        // the rebuild check.
                        if (((List) resultsState.getValue()).isEmpty()) {
                            composer.X(850120000);
                            ResIllustration illustration = new ResIllustration(R.drawable.ill_empty);
                            StyledText[] noArgs = new StyledText[0];
                            ComposablesKt.emptyState(illustration,
                                    new StyledText(R.string.no_search_results, noArgs, 0L, 252), null, null, null,
                                    g0.c_2.y(modifier, insets), null, composer, 64, 92);
                            composer.p(false);
                        } else {
                            composer.X(850413012);
                            g0_2 fillModifier = f2_2.c;
                            boolean inputsChanged = composer.f(resultsState) | composer.h(fragment)
                                    | composer.f(selectionState);
                            Object remembered = composer.L();
                            if (inputsChanged || remembered == empty) {
                                remembered = new i0_2(resultsState, fragment, selectionState, 22);
                                composer.h0(remembered);
                            }
                            i50.k content = (i50.k) remembered;
                            int shifted = dirty << 3;
                            g20.t1_2.a(fillModifier, listState, padding, null, null, null, false, null, content,
                                    composer, shifted & 0x70 | 6 | shifted & 0x380, 504);
                            composer.p(false);
                        }
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 5:
                {
                    CoordinatesDetailsFragment fragment = (CoordinatesDetailsFragment) captured;
                    v2_2 scrollState = (v2_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(dirty & 1, notSkipping)) {
                        r_2 columnModifier = g0.c_2.y(u_2.u(modifier, scrollState, true, true), padding);
                        t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        u1.g_2 localMap = composer.l();
                        r_2 materialized = a2.a_2.c(columnModifier, composer);
                        h_2.A.getClass();
                        y2.f_2 constructor = y2.g_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                        k1.r_2.x(y2.g_2.e, localMap, composer);
                        Integer boxedHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, boxedHash, composer);
                        k1.r_2.u(composer, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composer);
                        StyledText[] noArgs = new StyledText[0];
                        StyledText xLabel = new StyledText(R.string.coordinate_x, noArgs, 0L, 252);
                        CustomProjectionFormat projection = fragment.getViewModel().projection;
                        // convert runs once for X (index 0) and again for Y (index 1), each time
                        // from the current position. Both values come from one projection read per
                        // call.
                        double xValue = projection.convert(fragment.getViewModel().position.latitude,
                                fragment.getViewModel().position.longitude)[0];
                        s40.n_2 database = CrsUtils.crsDatabase;
                        // The decimal places follow the projection's unit type, so metres and
                        // degrees are shown with different precision.
                        String xText = AppFormatter.formatDecimalPrecision(2,
                                CrsUtils.getDecimalPlaces(projection.unitType), xValue);
                        UiHelpers.ComposeIconCard(xLabel, new StyledText(xText, 0), null, null, null, null, false,
                                false, null, composer, 72, 508);
                        StyledText[] noArgsY = new StyledText[0];
                        StyledText yLabel = new StyledText(R.string.coordinate_y, noArgsY, 0L, 252);
                        CustomProjectionFormat projectionY = fragment.getViewModel().projection;
                        double yValue = projectionY.convert(fragment.getViewModel().position.latitude,
                                fragment.getViewModel().position.longitude)[1];
                        String yText = AppFormatter.formatDecimalPrecision(2,
                                CrsUtils.getDecimalPlaces(projectionY.unitType), yValue);
                        UiHelpers.ComposeIconCard(yLabel, new StyledText(yText, 0), null, null, null, null, false,
                                false, null, composer, 72, 508);
                        StyledText[] noArgsAltitude = new StyledText[0];
                        StyledText altitudeLabel = new StyledText(R.string.altitude, noArgsAltitude, 0L, 252);
                        AppFormatter formatter = AppFormatter.instance;
                        UnitAltitude altitudeFormat = AppFormatter.getAltitudeFormat();
                        // A null altitude is shown as 0.0 in the current altitude format and not
                        // left blank.
                        Double altitude = fragment.getViewModel().position.getDouble((byte) 10);
                        UiHelpers.ComposeIconCard(altitudeLabel,
                                UnitFormatter.format(altitudeFormat, altitude != null ? altitude.doubleValue() : 0.0),
                                null, null, null, null, false, false, null, composer, 72, 508);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 6:
                {
                    // GNSS manager column with 16 dp spacing between sections and 16 dp padding.
                    // The NTRIP section appears only when ntr_client_support is true, which is its
                    // default.
                    GnssManagerFragment fragment = (GnssManagerFragment) captured;
                    v2_2 scrollState = (v2_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(dirty & 1, notSkipping)) {
                        e80.c_2 alignment = new e80.c_2(8);
                        g0.f_2 arrangement = new g0.f_2(16.0F, true, alignment);
                        r_2 columnModifier = g0.c_2.z(g0.c_2.y(u_2.u(f2_2.c, scrollState, true, true), padding),
                                16.0F);
                        t_2 measurePolicy = s.a(arrangement, a2.b_2.I, composer, 6);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        u1.g_2 localMap = composer.l();
                        r_2 materialized = a2.a_2.c(columnModifier, composer);
                        h_2.A.getClass();
                        y2.f_2 constructor = y2.g_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                        k1.r_2.x(y2.g_2.e, localMap, composer);
                        Integer boxedHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, boxedHash, composer);
                        k1.r_2.u(composer, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composer);
                        fragment.ReceiverSection(0, composer);
                        fragment.SourceSection(0, composer);
                        if (ResourceStrings.getBoolean(R.bool.ntr_client_support, true)) {
                            composer.X(817302655);
                            fragment.NtripSection(0, composer);
                            composer.p(false);
                        } else {
                            composer.X(817347822);
                            composer.p(false);
                        }
                        fragment.ConnectionSection(0, composer);
                        fragment.StatusSection(0, composer);
                        fragment.DevicesSection(0, composer);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 7:
                {
                    AttributesFragment fragment = (AttributesFragment) captured;
                    w_2 listState = (w_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    // As in case 2, the getClass calls give the null check here instead of the
                    // j3_2.n call that other list cases use.
                    int flags = (Integer) changedObj;
                    listState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(forced, notSkipping)) {
                        g2_2 attributesState = androidx.compose.runtime.d_2.b(fragment.getViewModel().attributes,
                                composer, 0, 1);
                        // With no attributes, no reorder state is created. The empty-state hint
                        // embeds the add icon as the argument of tap_X_to_add_some.
                        if (((List) attributesState.getValue()).isEmpty()) {
                            composer.X(-1870437935);
                            ResIllustration illustration = new ResIllustration(R.drawable.ill_empty);
                            StyledText[] noArgs = new StyledText[0];
                            StyledText title = new StyledText(R.string.no_attributes, noArgs, 0L, 252);
                            StyledText[] hintArgs = new StyledText[1];
                            ResourceImage addIcon = new ResourceImage(R.drawable.ic_add, null, 6);
                            hintArgs[0] = new StyledText(addIcon);
                            ComposablesKt.emptyState(illustration, title,
                                    new StyledText(R.string.tap_X_to_add_some, hintArgs, 0L, 252), null, null, null,
                                    null, composer, 576, 120);
                            composer.p(false);
                        } else {
                            composer.X(-1869994635);
                            boolean fragmentChanged = composer.h(fragment);
                            Object remembered = composer.L();
                            if (fragmentChanged || remembered == empty) {
                                remembered = new c0.n_2(fragment, null, 2);
                                composer.h0(remembered);
                            }
                            // 0xe keeps bits 0x2 to 0x8, which is the listState field. Example:
                            // dirty 36 passes 4.
                            c0_2 reorderState = ci.c_2.s0(listState, (i50.p_2) remembered, composer, dirty & 0xe);
                            g0_2 fillModifier = f2_2.c;
                            // The content lambda captures the reorder state, the attributes state
                            // and the fragment. All three are checked, so a new reorder state also
                            // rebuilds the rows.
                            boolean inputsChanged = composer.f(reorderState) | composer.f(attributesState)
                                    | composer.h(fragment);
                            Object rememberedContent = composer.L();
                            if (inputsChanged || rememberedContent == empty) {
                                rememberedContent = new AttributeListLambdas(reorderState, attributesState, fragment,
                                        1);
                                composer.h0(rememberedContent);
                            }
                            i50.k content = (i50.k) rememberedContent;
                            int shifted = dirty << 3;
                            g20.t1_2.a(fillModifier, listState, padding, null, null, null, false, null, content,
                                    composer, shifted & 0x70 | 6 | shifted & 0x380, 504);
                            composer.p(false);
                        }
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 8:
                {
                    // Sensor settings column. The ten sections are always drawn in this fixed
                    // order, with no flag gating.
                    SensorSettingsFragment fragment = (SensorSettingsFragment) captured;
                    v2_2 scrollState = (v2_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(dirty & 1, notSkipping)) {
                        r_2 columnModifier = g0.c_2.y(u_2.u(modifier, scrollState, true, true), padding);
                        t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        u1.g_2 localMap = composer.l();
                        r_2 materialized = a2.a_2.c(columnModifier, composer);
                        h_2.A.getClass();
                        y2.f_2 constructor = y2.g_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                        k1.r_2.x(y2.g_2.e, localMap, composer);
                        Integer boxedHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, boxedHash, composer);
                        k1.r_2.u(composer, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composer);
                        fragment.ConnectionSection(0, composer);
                        fragment.DeviceSection(0, composer);
                        fragment.AntennaSection(0, composer);
                        fragment.HeightSection(0, composer);
                        fragment.CorrectionsSection(0, composer);
                        fragment.ModeSection(0, composer);
                        fragment.RateSection(0, composer);
                        fragment.FilterSection(0, composer);
                        fragment.LoggingSection(0, composer);
                        fragment.ResetSection(0, composer);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 9:
                {
                    // Only the view model holder is kept from the fragment. getValue is called
                    // again for each flow read below.
                    c1_2 viewModel = ((OptionsFragment) captured).viewModel;
                    w_2 listState = (w_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = j3_2.n((Integer) changedObj, listState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(listState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(forced, notSkipping)) {
                        y0_2 itemsState = androidx.compose.runtime.d_2.b(
                                ((OptionsViewModel) viewModel.getValue()).items, composer, 0, 1);
                        lb.h_2 selectedState = k10.b_2.q(((OptionsViewModel) viewModel.getValue()).selected,
                                composer, 0);
                        // The row lambda captures both the selected state and the items state, so
                        // a change to either one rebuilds it.
                        boolean inputsChanged = composer.f(selectedState) | composer.f(itemsState);
                        Object remembered = composer.L();
                        if (inputsChanged || remembered == empty) {
                            remembered = new OptionRowLambdas(2, selectedState, itemsState);
                            composer.h0(remembered);
                        }
                        g20.t1_2.a(null, listState, padding, null, null, null, false, null, (i50.k) remembered,
                                composer, dirty << 3 & 0x3f0, 505);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 10:
                {
                    // License expiry notice plus a don't-show-again checkbox. The view model is
                    // read through the fragment's holder.
                    c1_2 viewModel = ((LicenseExpirationFragment) captured).viewModel;
                    v2_2 scrollState = (v2_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    int flags = m_2.b((Integer) changedObj, scrollState, padding, insets);
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(dirty & 1, notSkipping)) {
                        r_2 columnModifier = g0.c_2.y(u_2.u(modifier, scrollState, true, true), padding);
                        t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        u1.g_2 localMap = composer.l();
                        r_2 materialized = a2.a_2.c(columnModifier, composer);
                        h_2.A.getClass();
                        y2.f_2 constructor = y2.g_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                        k1.r_2.x(y2.g_2.e, localMap, composer);
                        Integer boxedHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, boxedHash, composer);
                        k1.r_2.u(composer, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composer);
                        StyledText[] messageArgs = new StyledText[1];
                        AppFormatter formatter = AppFormatter.instance;
                        // The expiration date is formatted with DetailLevel.FULL and inserted as
                        // the single argument of the expiry message.
                        String expirationText = AppFormatter.formatDate(
                                ((LicenseExpirationViewModel) viewModel.getValue()).expirationDate, DetailLevel.FULL,
                                false, 12);
                        messageArgs[0] = new StyledText(expirationText, 0);
                        ComposablesKt.styledText(
                                new StyledText(R.string.las_license_will_expire_message, messageArgs, 0L, 252), 0L,
                                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, g0.c_2.z(modifier, 16.0F),
                                composer, 8, 100663296, 262142);
                        lb.h_2 dontShowState = k10.b_2.q(
                                ((LicenseExpirationViewModel) viewModel.getValue()).dontShowAgain, composer, 0);
                        StyledText[] noArgs = new StyledText[0];
                        StyledText checkboxLabel = new StyledText(R.string.dont_show_again, noArgs, 0L, 252);
                        // checked is read on every pass, so the checkbox follows the state. The
                        // setter lambda is rebuilt only when the state object changes.
                        boolean checked = (Boolean) dontShowState.a.getValue();
                        boolean stateChanged = composer.f(dontShowState);
                        Object remembered = composer.L();
                        if (stateChanged || remembered == empty) {
                            remembered = new SettingSetter(dontShowState, 10);
                            composer.h0(remembered);
                        }
                        ComposablesKt.checkboxRow(checked, (i50.k) remembered, checkboxLabel, null, null, false, null,
                                composer, 4096, 500);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 11:
                return itemsList(first, second, third, composerObj, changedObj);
            case 12:
                return paneList(first, second, third, composerObj, changedObj);
            case 13:
                return pickerList(first, second, third, composerObj, changedObj);
            case 14:
                return notificationList(first, second, third, composerObj, changedObj);
            case 15:
                return browseList(first, second, third, composerObj, changedObj);
            case 16:
                return datePickerColumn(first, second, third, composerObj, changedObj);
            case 17:
                return toleranceForm(first, second, third, composerObj, changedObj);
            case 18:
                return toleranceExceededList(first, second, third, composerObj, changedObj);
            case 19:
                return tolerancesList(first, second, third, composerObj, changedObj);
            case 20:
                return layerDetail(first, second, third, composerObj, changedObj);
            case 21:
                return layerList(first, second, third, composerObj, changedObj);
            default:
                {
                    ErrorDetailsFragment fragment = (ErrorDetailsFragment) captured;
                    v2_2 scrollState = (v2_2) first;
                    t1_2 padding = (t1_2) second;
                    t1_2 insets = (t1_2) third;
                    l_2 composerArg = (l_2) composerObj;
                    // The getClass calls throw NullPointerException for a null argument before any
                    // composer call.
                    int flags = (Integer) changedObj;
                    scrollState.getClass();
                    padding.getClass();
                    insets.getClass();
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = flags | (((h0_2) composerArg).f(scrollState) ? 4 : 2);
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= ((h0_2) composerArg).f(padding) ? 32 : 16;
                    }
                    boolean notSkipping = (dirty & 0x413) != 1042;
                    int forced = dirty & 1;
                    h0_2 composer = (h0_2) composerArg;
                    if (composer.O(forced, notSkipping)) {
                        r_2 columnModifier = g0.c_2.y(u_2.u(modifier, scrollState, true, true), padding);
                        t_2 measurePolicy = s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                        int compositeKeyHash = Long.hashCode(composer.T);
                        u1.g_2 localMap = composer.l();
                        r_2 materialized = a2.a_2.c(columnModifier, composer);
                        h_2.A.getClass();
                        y2.f_2 constructor = y2.g_2.b;
                        composer.a0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                        k1.r_2.x(y2.g_2.e, localMap, composer);
                        Integer boxedHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, boxedHash, composer);
                        k1.r_2.u(composer, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materialized, composer);
                        // The error's message is put into a StyledText unchanged. What a null
                        // message shows depends on that class.
                        String message = fragment.getViewModel().error.getMessage();
                        UiHelpers.ComposeIconCard(null, new StyledText(message, 0), null, null, null, null, false,
                                false, null, composer, 64, 509);
                        // The first card's title is a fresh ErrorDetailsLambdas on every pass,
                        // wrapped under the fixed key 2049750596. Its click lambda is rebuilt only
                        // when the fragment changes.
                        u1.c_2 firstTitle = u1.h_2.d(2049750596, new ErrorDetailsLambdas(fragment, 0), composer);
                        boolean fragmentChanged = composer.h(fragment);
                        Object remembered = composer.L();
                        if (fragmentChanged || remembered == empty) {
                            remembered = new y0.k(fragment, 6);
                            composer.h0(remembered);
                        }
                        UiHelpers.ComposeActionCard(null, firstTitle, null, null, null, false, 0.0F, null, false,
                                false, u_2.k(modifier, false, null, (i50.a_2) remembered, 15), composer, 48, 0, 1021);
                        // The expanded state feeds both the trailing content and the click lambda,
                        // so both are rebuilt when it changes.
                        y0_2 expandedState = androidx.compose.runtime.d_2.b(fragment.getViewModel().expanded,
                                composer, 0, 1);
                        u1.c_2 trailing = u1.h_2.d(-2086153280, new StateLambdas(expandedState, 10), composer);
                        boolean inputsChanged = composer.h(fragment) | composer.f(expandedState);
                        Object rememberedClick = composer.L();
                        if (inputsChanged || rememberedClick == empty) {
                            rememberedClick = new ActionLambdas(25, fragment, expandedState);
                            composer.h0(rememberedClick);
                        }
                        r_2 clickModifier = u_2.k(modifier, false, null, (i50.a_2) rememberedClick, 15);
                        UiHelpers.ComposeActionCard(null, ErrorDetailsComposables.titleContent, null, null, trailing,
                                false, 0.0F, null, false, false, clickModifier, composer, 24624, 0, 1005);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}
