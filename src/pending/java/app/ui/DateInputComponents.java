package app.ui;

import app.ui.e2_2;
import app.ui.f2_2;
import app.ui.f4_2;
import app.ui.g2_2;
import app.ui.h2_2;
import app.ui.j2_2;
import app.ui.j_2;
import app.ui.k2_2;
import app.ui.l2_2;
import app.ui.n2_2;
import app.ui.o2_2;
import app.ui.p2_2;
import app.ui.r2_2;
import app.ui.v_2;
import com.dradenia.gis.t4gis.R;

import java.util.Locale;

public abstract class DateInputComponents {
    public static final float FieldSpacing = 16;
    /**
     * ContentPadding is 24 on the left, 10 on top, 24 on the right and 0 at the bottom.
     */
    public static final g0.v1_2 ContentPadding = g0.c_2.g(24.0f, 10.0f, 24.0f, 0.0f, 8);

    public static final void DateInputField(Long selectedDate, i50.k onDateChange, h1.b0_2 dateSource, o50.f_2 yearRange, r2_2 dateRule, p2_2 pickerState, o2_2 listState, f2.x_2 focusTarget, k1.l_2 composer, int changed) {
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        composerImpl.Y(-432341251);
        // Each parameter owns three bits in dirty. The middle bit is set when f/h reports a change
        // and the lowest when it does not. For example, selectedDate gives 4 or 2 and onDateChange
        // gives 32 or 16, up to focusTarget at 8388608 or 4194304.
        int dirty = changed | (composerImpl.f(selectedDate) ? 4 : 2) | (composerImpl.h(onDateChange) ? 32 : 16)
                | (composerImpl.h(dateSource) ? 256 : 128) | (composerImpl.h(yearRange) ? 2048 : 1024)
                | (composerImpl.f(dateRule) ? 16384 : 8192) | (composerImpl.f(pickerState) ? 131072 : 65536)
                | (composerImpl.f(listState) ? 1048576 : 524288) | (composerImpl.f(focusTarget) ? 8388608 : 4194304);
        // The mask keeps bit 0 and the "unchanged" bit of all eight parameters. Matching 4793490
        // means every parameter is unchanged, so the body may be skipped.
        if (composerImpl.O(dirty & 1, (dirty & 0x492493) != 4793490)) {
            boolean localeChanged = composerImpl.f(dateSource.a);
            Object cachedFormat = composerImpl.L();
            k1.d_2 empty = k1.k.a;
            // The format is rebuilt when the locale in dateSource.a changes or L() returns the
            // k1.k.a sentinel.
            if (localeChanged || cachedFormat == empty) {
                cachedFormat = dateSource.c(dateSource.a);
                composerImpl.h0(cachedFormat);
            }
            h1.j0_2 dateFormat = (h1.j0_2) cachedFormat;
            String errorInvalidPattern = h1.l_2.u(R.string.m3c_date_input_invalid_for_pattern, composerImpl);
            String errorInvalidYearRange = h1.l_2.u(R.string.m3c_date_input_invalid_year_range, composerImpl);
            String errorNotAllowed = h1.l_2.u(R.string.m3c_date_input_invalid_not_allowed, composerImpl);
            // (dirty & 0xe000) == 16384 means dateRule reported a change.
            boolean validatorChanged = composerImpl.f(dateFormat) | (dirty & 0xe000) == 16384;
            Object cachedValidator = composerImpl.L();
            if (validatorChanged || cachedValidator == empty) {
                // The validator is rebuilt only when dateFormat or dateRule changes, even though
                // it also captures yearRange and pickerState.
                n2_2 newValidator = new n2_2(yearRange, pickerState, dateFormat, dateRule, errorInvalidPattern, errorInvalidYearRange, errorNotAllowed);
                composerImpl.h0(newValidator);
                cachedValidator = newValidator;
            }
            n2_2 validator = (n2_2) cachedValidator;
            // Locale.ROOT keeps upper-casing independent of the device locale; for example, 'i'
            // still becomes 'I' under a Turkish locale.
            String datePlaceholder = dateFormat.a.toUpperCase(Locale.ROOT);
            String labelText = h1.l_2.u(R.string.m3c_date_input_label, composerImpl);
            a2.r_2 fieldModifier = g0.c_2.y(g0.f2_2.c(a2.o_2.b, 1.0f), ContentPadding);
            Locale localeObj = dateSource.a;
            u1.c_2 labelLambda = u1.h_2.d(-752164549, new v_2(2, labelText, datePlaceholder), composerImpl);
            u1.c_2 leadingIcon = u1.h_2.d(-1179434278, new j2_2(datePlaceholder, 0), composerImpl);
            // Shifting left by 3 moves every group one parameter over, because the callee takes
            // modifier first, so selectedDate's 4/2 becomes 32/16. 0x1b6006 presets both bits for
            // modifier, label, placeholder and the constant-0 slot, so the callee skips comparing
            // them. dirty >> 18 & 0x7e carries over the listState and focusTarget groups.
            int shifted = dirty << 3;
            DateInputFieldLayout(fieldModifier, selectedDate, onDateChange, dateSource, labelLambda, leadingIcon, validator, dateFormat, localeObj, listState, focusTarget, composerImpl,
                    shifted & 0x70 | 0x1b6006 | shifted & 0x380 | shifted & 0x1c00, dirty >> 18 & 0x7e);
        } else {
            composerImpl.R();
        }
        // The restart lambda gets the original changed value, not dirty.
        k1.i1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            recomposeScope.d = new e2_2(selectedDate, onDateChange, dateSource, yearRange, dateRule, pickerState, listState, focusTarget, changed);
        }
    }

    public static final void DateInputFieldLayout(a2.r_2 modifier, Long selectedDate, i50.k onDateChange, h1.b0_2 dateSource, u1.c_2 label, u1.c_2 placeholder, n2_2 validator, h1.j0_2 dateFormat, Locale locale, o2_2 listState, f2.x_2 focusTarget, k1.l_2 composer, int changed, int changed1) {
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        composerImpl.Y(1456309913);
        int dirty;
        // A group already nonzero in changed is taken as given; only zero groups are compared
        // here.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int unchangedBit = 16;
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(selectedDate) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(onDateChange) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.h(dateSource) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.h(label) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composerImpl.h(placeholder) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            // This group tracks the constant 0, not a parameter; zeroBits later tests its changed
            // bit.
            dirty |= composerImpl.d(0) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.f(validator) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.f(dateFormat) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.h(locale) ? 536870912 : 268435456;
        }
        int partialDirty;
        if ((changed1 & 6) == 0) {
            partialDirty = changed1 | (composerImpl.f(listState) ? 4 : 2);
        } else {
            partialDirty = changed1;
        }
        int dirty1 = (changed1 & 0x30) == 0 ? partialDirty | (composerImpl.f(focusTarget) ? 32 : unchangedBit) : partialDirty;
        // These tests check that all groups in dirty and in dirty1 report unchanged; any change
        // runs the body.
        if (composerImpl.O(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x13) != 18)) {
            Object[] noInputs = new Object[0];
            Object stateFactory = composerImpl.L();
            k1.d_2 empty = k1.k.a;
            if (stateFactory == empty) {
                stateFactory = new a0.t1_2(29);
                composerImpl.h0(stateFactory);
            }
            Object[] errorInputs = new Object[1];
            // textValue gets an empty input array, so no argument change is passed in to reset it.
            k1.y0_2 textValue = x1.j_2.e(noInputs, (i50.a_2) stateFactory, composerImpl, 384);
            errorInputs[0] = (o3.y_2) textValue.getValue();
            boolean textValueChanged = composerImpl.f(textValue);
            int validatorBits = dirty & 0x1c00000;
            boolean errorChanged1 = textValueChanged | validatorBits == 8388608 | composerImpl.h(dateSource);
            int formatBits = dirty & 0xe000000;
            boolean errorChanged2 = errorChanged1 | formatBits == 67108864 | composerImpl.h(locale);
            int zeroBits = dirty & 0x380000;
            // The error factory is rebuilt on a change of textValue, validator, dateSource,
            // dateFormat, locale or the constant slot.
            boolean errorChanged = errorChanged2 | zeroBits == 1048576;
            Object errorFactory = composerImpl.L();
            if (errorChanged || errorFactory == empty) {
                errorFactory = new f2_2(0, locale, validator, dateSource, dateFormat, textValue);
                composerImpl.h0(errorFactory);
            }
            k1.y0_2 errorMessage = (k1.y0_2) x1.j_2.c(errorInputs, (i50.a_2) errorFactory, composerImpl, 0);
            boolean errorBlank = e80.p_2.W0((CharSequence) errorMessage.getValue());
            // The bottom padding is 16, or 12 while errorMessage is non-blank (16 - (0 + 4)).
            float bottomPadding = FieldSpacing;
            if (!errorBlank) {
                if (((16.0F >= 0.0F ? 1 : 0) & (4.0F >= 0.0F ? 1 : 0) & (16.0F >= 0.0F ? 1 : 0) & (0.0F >= 0.0F ? 1 : 0)) == 0) {
                    h0.a_2.a("Padding must be non-negative");
                }
                // shrink the bottom padding while an error message is shown
                bottomPadding -= 0.0F + 4.0F;
            }
            o3.y_2 currentValue = (o3.y_2) textValue.getValue();
            boolean formatChanged = formatBits == 67108864;
            // The callback captures dateFormat, errorMessage, onDateChange, dateSource, locale,
            // validator and textValue. It must be rebuilt whenever any of them changes, or it
            // keeps stale values.
            boolean callbackChanged = composerImpl.f(textValue) | formatChanged | composerImpl.f(errorMessage) | (dirty & 0x380) == 256
                    | composerImpl.h(dateSource) | composerImpl.h(locale) | validatorBits == 8388608 | zeroBits == 1048576;
            Object cachedCallback = composerImpl.L();
            Object callback;
            if (!callbackChanged && cachedCallback != empty) {
                callback = cachedCallback;
            } else {
                callback = new g2_2(dateFormat, errorMessage, onDateChange, dateSource, locale, validator, textValue);
                composerImpl.h0(callback);
            }
            i50.k onValueChange = (i50.k) callback;
            a2.r_2 paddedModifier = g0.c_2.D(modifier, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
            boolean errorMessageChanged = composerImpl.f(errorMessage);
            Object semanticsBlock = composerImpl.L();
            if (errorMessageChanged || semanticsBlock == empty) {
                semanticsBlock = new c0.k3_2(errorMessage, 1);
                composerImpl.h0(semanticsBlock);
            }
            a2.r_2 semanticsModifier = g3.p_2.b(paddedModifier, false, (i50.k) semanticsBlock);
            a2.r_2 baseModifier = a2.o_2.b;
            // focusTarget is optional; when it is null the field gets the bare modifier.
            j_2.w(currentValue, onValueChange, semanticsModifier.f(focusTarget != null ? f2.d_2.k(baseModifier, focusTarget) : baseModifier), false, null, label, placeholder,
                    u1.h_2.d(-357881838, new k2_2(errorMessage, 0), composerImpl), !e80.p_2.W0((CharSequence) errorMessage.getValue()),
                    new f4_2(dateFormat), new p0.n0_2(3, 7, 113), null, true, 0, 0, null, listState.y, composerImpl, dirty << 6 & 0x1f80000);
            // focusEffect is rebuilt only when focusTarget's group reports a change.
            int focusChanged = (dirty1 & 0x70) == 32 ? 1 : 0;
            Object focusEffect = composerImpl.L();
            if (focusChanged != 0 || focusEffect == empty) {
                focusEffect = new a0.t0_2(9, focusTarget, null);
                composerImpl.h0(focusEffect);
            }
            k1.r_2.g((i50.n_2) focusEffect, s40.z_2.a, composerImpl);
            boolean selectedDateChanged = (dirty & 0x70) == 32;
            // syncEffect is rebuilt on a change of dateSource, selectedDate, dateFormat, locale or
            // textValue, and it is passed selectedDate.
            boolean syncChanged = composerImpl.h(dateSource) | selectedDateChanged | formatBits == 67108864 | composerImpl.h(locale) | composerImpl.f(textValue);
            Object syncEffect = composerImpl.L();
            if (syncChanged || syncEffect == empty) {
                l2_2 newSyncEffect = new l2_2(selectedDate, dateSource, dateFormat, locale, textValue, null, 0);
                composerImpl.h0(newSyncEffect);
                syncEffect = newSyncEffect;
            }
            k1.r_2.g((i50.n_2) syncEffect, selectedDate, composerImpl);
        } else {
            composerImpl.R();
        }
        // Both the original changed and changed1 are stored for the restart, not the computed
        // dirty values.
        k1.i1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            recomposeScope.d = new h2_2(modifier, selectedDate, onDateChange, dateSource, label, placeholder, validator, dateFormat, locale, listState, focusTarget, changed, changed1);
        }
    }
}
