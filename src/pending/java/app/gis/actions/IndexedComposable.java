package app.gis.actions;

import com.dradenia.gis.t4gis.R;

import a2.r_2;

import app.attributetable.ResetSelectionAction;
import app.ui4.DialogSize;
import app.ui4.ViewUtils2;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import g0.f2_2;

import k1.h0_2;
import k1.l_2;

import theme.AppTheme;
import theme.Colors;

import x.h_2;

/**
 * Conditional modifier lambdas: each variant applies its own modifier to the incoming one
 * only when the flag is set, otherwise the incoming modifier is returned unchanged.
 */
public final class IndexedComposable implements i50.o_2 {
    /**
     * Selects the branch in d. Values 0 to 18 have their own case, and any other value, including
     * negatives, goes to the default branch.
     */
    public final int variant;
    /**
     * When false, every branch returns the incoming modifier untouched.
     */
    public final boolean hintEnabled;

    /**
     * variant is not range-checked here. An out-of-range value is only noticed by falling into the
     * default branch of d.
     */
    public IndexedComposable(int i, boolean z) {
        this.variant = i;
        this.hintEnabled = z;
    }

    /**
     * obj must be a non-null r_2, obj2 an h0_2 and obj3 a Number, otherwise this throws
     * ClassCastException or NullPointerException. On every path X is called exactly as often as
     * p(false), three times with the hint on and twice with it off. Keep that count balanced when
     * adding or removing branches.
     */
    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                r_2 layoutModifier = (r_2) obj;
                l_2 composer = (l_2) obj2;
                int intValue = ((Number) obj3).intValue();
                // Its only effect is to throw NullPointerException on a null modifier before the
                // composer is touched.
                layoutModifier.getClass();
                h0_2 modifier = (h0_2) composer;
                // Every case pushes this same outer key first and ends with the matching p(false)
                // just before returning.
                modifier.X(37490165);
                if (this.hintEnabled) {
                    modifier.X(1668310748);
                    modifier.X(-968480718);
                    // The stored value is read back first. Only when it equals k1.k.a is INSTANCE
                    // put in its place and handed to h0, so later calls reuse the stored action.
                    Object value = modifier.L();
                    if (value == k1.k.a) {
                        value = HintDismissAction.INSTANCE;
                        modifier.h0(value);
                    }
                    // The last argument keeps bits 1 to 3 of the caller's flags and ORs in fixed
                    // bits. For example, an intValue of 0x2F gives 0xE | 0x209030 = 0x20903E.
                    layoutModifier = ComposablesKt.loadingModifier(layoutModifier, (i50.a_2) value, new StyledText(R.string.hint, new StyledText[0], 0L, 252), new StyledText(R.string.filter_activated_from_attribute_table_message, new StyledText[0], 0L, 252), new StyledText(R.string.ive_got_it, new StyledText[0], 0L, 252), modifier, (intValue & 14) | 0x209030);
                    modifier.p(false);
                    modifier.p(false);
                } else {
                    // The disabled path passes a different key from the enabled path, so the two
                    // branches never share a key.
                    modifier.X(1668311161);
                    modifier.p(false);
                }
                // Closes the outer key pushed at the top of the case, on both paths.
                modifier.p(false);
                return layoutModifier;
            // Same shape as case 0. Only the inner key, the ResetSelectionAction action and the
            // message string differ.
            case 1:
                r_2 layoutModifier2 = (r_2) obj;
                l_2 composer2 = (l_2) obj2;
                int intValue2 = ((Number) obj3).intValue();
                layoutModifier2.getClass();
                h0_2 modifier2 = (h0_2) composer2;
                modifier2.X(37490165);
                if (this.hintEnabled) {
                    modifier2.X(1668310748);
                    modifier2.X(-1525420804);
                    Object value2 = modifier2.L();
                    if (value2 == k1.k.a) {
                        value2 = ResetSelectionAction.instance;
                        modifier2.h0(value2);
                    }
                    // Same flag arithmetic as case 0: bits 1 to 3 of intValue2 ORed with the fixed
                    // bits.
                    layoutModifier2 = ComposablesKt.loadingModifier(layoutModifier2, (i50.a_2) value2, new StyledText(R.string.hint, new StyledText[0], 0L, 252), new StyledText(R.string.filter_activated_from_main_screen_message, new StyledText[0], 0L, 252), new StyledText(R.string.ive_got_it, new StyledText[0], 0L, 252), modifier2, (intValue2 & 14) | 0x209030);
                    modifier2.p(false);
                    modifier2.p(false);
                } else {
                    modifier2.X(1668311161);
                    modifier2.p(false);
                }
                modifier2.p(false);
                return layoutModifier2;
            case 2:
                r_2 layoutModifier3 = (r_2) obj;
                l_2 composer3 = (l_2) obj2;
                ((Number) obj3).intValue();
                // In this case and the ones after it, obj3 is read only so that a non-Number
                // argument fails. Its value is not used.
                layoutModifier3.getClass();
                h0_2 modifier3 = (h0_2) composer3;
                modifier3.X(37490165);
                if (this.hintEnabled) {
                    modifier3.X(1668310748);
                    modifier3.X(-2124956535);
                    // The enabled path returns early after three p(false) calls, while the
                    // fall-through path below makes two.
                    layoutModifier3 = h_2.k(layoutModifier3);
                    modifier3.p(false);
                    modifier3.p(false);
                    modifier3.p(false);
                    return layoutModifier3;
                }
                modifier3.X(1668311161);
                modifier3.p(false);
                modifier3.p(false);
                return layoutModifier3;
            case 3:
                r_2 layoutModifier4 = (r_2) obj;
                l_2 composer4 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier4.getClass();
                h0_2 modifier4 = (h0_2) composer4;
                modifier4.X(37490165);
                if (this.hintEnabled) {
                    modifier4.X(1668310748);
                    modifier4.X(889664865);
                    // Case 4 builds the same modifier and differs only in the inner key. Changing
                    // one does not change the other.
                    layoutModifier4 = f2_2.d(layoutModifier4, 16.0f);
                    modifier4.p(false);
                    modifier4.p(false);
                    modifier4.p(false);
                    return layoutModifier4;
                }
                modifier4.X(1668311161);
                modifier4.p(false);
                modifier4.p(false);
                return layoutModifier4;
            case 4:
                r_2 layoutModifier5 = (r_2) obj;
                l_2 composer5 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier5.getClass();
                h0_2 modifier5 = (h0_2) composer5;
                modifier5.X(37490165);
                if (this.hintEnabled) {
                    modifier5.X(1668310748);
                    modifier5.X(-226303261);
                    layoutModifier5 = f2_2.d(layoutModifier5, 16.0f);
                    modifier5.p(false);
                    modifier5.p(false);
                    modifier5.p(false);
                    return layoutModifier5;
                }
                modifier5.X(1668311161);
                modifier5.p(false);
                modifier5.p(false);
                return layoutModifier5;
            case 5:
                r_2 layoutModifier6 = (r_2) obj;
                l_2 composer6 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier6.getClass();
                h0_2 modifier6 = (h0_2) composer6;
                modifier6.X(37490165);
                if (this.hintEnabled) {
                    modifier6.X(1668310748);
                    modifier6.X(898402821);
                    // Only the fourth float is nonzero (16). Cases 16 and 18 use the same call
                    // with 12 in that slot.
                    layoutModifier6 = g0.c_2.D(layoutModifier6, 0.0f, 0.0f, 0.0f, 16.0f, 7);
                    modifier6.p(false);
                    modifier6.p(false);
                    modifier6.p(false);
                    return layoutModifier6;
                }
                modifier6.X(1668311161);
                modifier6.p(false);
                modifier6.p(false);
                return layoutModifier6;
            case 6:
                r_2 layoutModifier7 = (r_2) obj;
                l_2 composer7 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier7.getClass();
                h0_2 modifier7 = (h0_2) composer7;
                modifier7.X(37490165);
                if (this.hintEnabled) {
                    modifier7.X(1668310748);
                    modifier7.X(1752841472);
                    // Cases 8 and 10 pass the same arguments (15, 2), but on a modifier first
                    // passed through f2_2.c.
                    layoutModifier7 = ViewUtils2.withDefaultInsets(layoutModifier7, 15, 2);
                    modifier7.p(false);
                    modifier7.p(false);
                    modifier7.p(false);
                    return layoutModifier7;
                }
                modifier7.X(1668311161);
                modifier7.p(false);
                modifier7.p(false);
                return layoutModifier7;
            case 7:
                // Read on both paths, though only the enabled branch uses it. Cases 9 and 12
                // repeat this with their own keys.
                DialogSize dialogSize = DialogSize.NORMAL;
                r_2 layoutModifier8 = (r_2) obj;
                l_2 composer8 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier8.getClass();
                h0_2 modifier8 = (h0_2) composer8;
                modifier8.X(37490165);
                if (this.hintEnabled) {
                    modifier8.X(1668310748);
                    modifier8.X(278093032);
                    layoutModifier8 = ViewUtils2.withPadding(layoutModifier8, dialogSize);
                    modifier8.p(false);
                    modifier8.p(false);
                    modifier8.p(false);
                    return layoutModifier8;
                }
                modifier8.X(1668311161);
                modifier8.p(false);
                modifier8.p(false);
                return layoutModifier8;
            case 8:
                r_2 layoutModifier9 = (r_2) obj;
                l_2 composer9 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier9.getClass();
                h0_2 modifier9 = (h0_2) composer9;
                modifier9.X(37490165);
                if (this.hintEnabled) {
                    modifier9.X(1668310748);
                    modifier9.X(-1313920209);
                    // The calls nest, so f2_2.c with 1.0f runs first and the insets are added to
                    // its result. Case 10 is identical apart from the key.
                    layoutModifier9 = ViewUtils2.withDefaultInsets(f2_2.c(layoutModifier9, 1.0f), 15, 2);
                    modifier9.p(false);
                    modifier9.p(false);
                    modifier9.p(false);
                    return layoutModifier9;
                }
                modifier9.X(1668311161);
                modifier9.p(false);
                modifier9.p(false);
                return layoutModifier9;
            case 9:
                DialogSize dialogSize2 = DialogSize.NORMAL;
                r_2 layoutModifier10 = (r_2) obj;
                l_2 composer10 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier10.getClass();
                h0_2 modifier10 = (h0_2) composer10;
                modifier10.X(37490165);
                if (this.hintEnabled) {
                    modifier10.X(1668310748);
                    modifier10.X(-1938851676);
                    layoutModifier10 = ViewUtils2.withPadding(layoutModifier10, dialogSize2);
                    modifier10.p(false);
                    modifier10.p(false);
                    modifier10.p(false);
                    return layoutModifier10;
                }
                modifier10.X(1668311161);
                modifier10.p(false);
                modifier10.p(false);
                return layoutModifier10;
            case 10:
                r_2 layoutModifier11 = (r_2) obj;
                l_2 composer11 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier11.getClass();
                h0_2 modifier11 = (h0_2) composer11;
                modifier11.X(37490165);
                if (this.hintEnabled) {
                    modifier11.X(1668310748);
                    modifier11.X(-928727685);
                    layoutModifier11 = ViewUtils2.withDefaultInsets(f2_2.c(layoutModifier11, 1.0f), 15, 2);
                    modifier11.p(false);
                    modifier11.p(false);
                    modifier11.p(false);
                    return layoutModifier11;
                }
                modifier11.X(1668311161);
                modifier11.p(false);
                modifier11.p(false);
                return layoutModifier11;
            case 11:
                r_2 layoutModifier12 = (r_2) obj;
                l_2 composer12 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier12.getClass();
                h0_2 modifier12 = (h0_2) composer12;
                modifier12.X(37490165);
                if (this.hintEnabled) {
                    modifier12.X(1668310748);
                    modifier12.X(-1540692391);
                    // Appended to the incoming modifier rather than replacing it. Case 14 does the
                    // same with a different key.
                    layoutModifier12 = layoutModifier12.f(f2_2.b);
                    modifier12.p(false);
                    modifier12.p(false);
                    modifier12.p(false);
                    return layoutModifier12;
                }
                modifier12.X(1668311161);
                modifier12.p(false);
                modifier12.p(false);
                return layoutModifier12;
            case 12:
                DialogSize dialogSize3 = DialogSize.NORMAL;
                r_2 layoutModifier13 = (r_2) obj;
                l_2 composer13 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier13.getClass();
                h0_2 modifier13 = (h0_2) composer13;
                modifier13.X(37490165);
                if (this.hintEnabled) {
                    modifier13.X(1668310748);
                    modifier13.X(706468106);
                    layoutModifier13 = ViewUtils2.withPadding(layoutModifier13, dialogSize3);
                    modifier13.p(false);
                    modifier13.p(false);
                    modifier13.p(false);
                    return layoutModifier13;
                }
                modifier13.X(1668311161);
                modifier13.p(false);
                modifier13.p(false);
                return layoutModifier13;
            case 13:
                r_2 layoutModifier14 = (r_2) obj;
                l_2 composer14 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier14.getClass();
                h0_2 modifier14 = (h0_2) composer14;
                modifier14.X(37490165);
                if (this.hintEnabled) {
                    modifier14.X(1668310748);
                    modifier14.X(1909027809);
                    // Same f2_2.c call as the inner step of cases 8 and 10, but without the
                    // insets.
                    layoutModifier14 = f2_2.c(layoutModifier14, 1.0f);
                    modifier14.p(false);
                    modifier14.p(false);
                    modifier14.p(false);
                    return layoutModifier14;
                }
                modifier14.X(1668311161);
                modifier14.p(false);
                modifier14.p(false);
                return layoutModifier14;
            case 14:
                r_2 layoutModifier15 = (r_2) obj;
                l_2 composer15 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier15.getClass();
                h0_2 modifier15 = (h0_2) composer15;
                modifier15.X(37490165);
                if (this.hintEnabled) {
                    modifier15.X(1668310748);
                    modifier15.X(-1404120470);
                    layoutModifier15 = layoutModifier15.f(f2_2.b);
                    modifier15.p(false);
                    modifier15.p(false);
                    modifier15.p(false);
                    return layoutModifier15;
                }
                modifier15.X(1668311161);
                modifier15.p(false);
                modifier15.p(false);
                return layoutModifier15;
            case 15:
                r_2 layoutModifier16 = (r_2) obj;
                l_2 composer16 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier16.getClass();
                h0_2 modifier16 = (h0_2) composer16;
                modifier16.X(37490165);
                if (this.hintEnabled) {
                    modifier16.X(1668310748);
                    modifier16.X(-618869871);
                    // The first and third floats are 16 and the others 0. The trailing int is 10
                    // here, not the 7 used with a single nonzero value.
                    layoutModifier16 = g0.c_2.D(layoutModifier16, 16.0f, 0.0f, 16.0f, 0.0f, 10);
                    modifier16.p(false);
                    modifier16.p(false);
                    modifier16.p(false);
                    return layoutModifier16;
                }
                modifier16.X(1668311161);
                modifier16.p(false);
                modifier16.p(false);
                return layoutModifier16;
            case 16:
                r_2 layoutModifier17 = (r_2) obj;
                l_2 composer17 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier17.getClass();
                h0_2 modifier17 = (h0_2) composer17;
                modifier17.X(37490165);
                if (this.hintEnabled) {
                    modifier17.X(1668310748);
                    modifier17.X(969206170);
                    // Identical to case 18 except for the inner key.
                    layoutModifier17 = g0.c_2.D(layoutModifier17, 0.0f, 0.0f, 0.0f, 12.0f, 7);
                    modifier17.p(false);
                    modifier17.p(false);
                    modifier17.p(false);
                    return layoutModifier17;
                }
                modifier17.X(1668311161);
                modifier17.p(false);
                modifier17.p(false);
                return layoutModifier17;
            case 17:
                r_2 layoutModifier18 = (r_2) obj;
                l_2 composer18 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier18.getClass();
                h0_2 modifier18 = (h0_2) composer18;
                modifier18.X(37490165);
                if (this.hintEnabled) {
                    modifier18.X(1668310748);
                    modifier18.X(1225270590);
                    // Single float value of 16, with 0 and trailing 2 as the other arguments.
                    layoutModifier18 = g0.c_2.B(layoutModifier18, 16.0f, 0.0f, 2);
                    modifier18.p(false);
                    modifier18.p(false);
                    modifier18.p(false);
                    return layoutModifier18;
                }
                modifier18.X(1668311161);
                modifier18.p(false);
                modifier18.p(false);
                return layoutModifier18;
            case 18:
                r_2 layoutModifier19 = (r_2) obj;
                l_2 composer19 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier19.getClass();
                h0_2 modifier19 = (h0_2) composer19;
                modifier19.X(37490165);
                if (this.hintEnabled) {
                    modifier19.X(1668310748);
                    modifier19.X(1291817045);
                    layoutModifier19 = g0.c_2.D(layoutModifier19, 0.0f, 0.0f, 0.0f, 12.0f, 7);
                    modifier19.p(false);
                    modifier19.p(false);
                    modifier19.p(false);
                    return layoutModifier19;
                }
                modifier19.X(1668311161);
                modifier19.p(false);
                modifier19.p(false);
                return layoutModifier19;
            // Reached by every variant outside 0 to 18.
            default:
                r_2 layoutModifier20 = (r_2) obj;
                l_2 composer20 = (l_2) obj2;
                ((Number) obj3).intValue();
                layoutModifier20.getClass();
                h0_2 modifier20 = (h0_2) composer20;
                modifier20.X(37490165);
                if (this.hintEnabled) {
                    modifier20.X(1668310748);
                    modifier20.X(-90339327);
                    // The color is read from the theme each time this runs, so it follows theme
                    // changes on the next call.
                    long secondaryContainer = ((Colors) modifier20.j(AppTheme.colorsLocal)).secondaryContainer;
                    // The 2.0f is passed straight to o0.f_2.a to build the shape used below.
                    o0.e_2 shape = o0.f_2.a(2.0f);
                    layoutModifier20 = a0.u_2.e(a2.o_2.b, secondaryContainer, shape);
                    modifier20.p(false);
                    modifier20.p(false);
                    modifier20.p(false);
                    return layoutModifier20;
                }
                modifier20.X(1668311161);
                modifier20.p(false);
                modifier20.p(false);
                return layoutModifier20;
        }
    }
}
