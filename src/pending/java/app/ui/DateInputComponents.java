/*
 * Date text entry for a Material 3 date picker, built from two composables. DateInputField
 * resolves the calendar locale's input format, three error strings from resources and an n2_2
 * validator, caching the format and validator in remembered slots, and then passes them with two
 * label lambdas to DateInputFieldLayout. The layout keeps the typed TextFieldValue and a derived
 * error message as remembered state, wraps the field in padding, error semantics and an optional
 * focus requester, and launches two effects: one built from focusTarget and one keyed on
 * selectedDate. Both functions compute per-parameter change bits, skip their body when every
 * parameter reports no change, and register a restart lambda built from the same arguments.
 */
package app.ui;

import app.ui.e2_2;
import app.ui.content.ObservableState;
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
import kotlin.text.StringsKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;

public abstract class DateInputComponents {
    /**
     * Bottom padding below the layout's field: 16 when no error is shown and 12 while one is.
     */
    public static final float FieldSpacing = 16;
    /**
     * Built by g0.c_2.g from 24, 10, 24, 0 and 8, and applied as padding around the full-width
     * field in DateInputField.
     */
    public static final g0.v1_2 ContentPadding = g0.c_2.g(24.0f, 10.0f, 24.0f, 0.0f, 8);

    public static final void DateInputField(Long selectedDate, kotlin.jvm.functions.Function1 onDateChange, androidx.compose.material3.internal.CalendarModel dateSource, kotlin.ranges.IntRange yearRange, androidx.compose.material3.DatePickerFormatter dateRule, androidx.compose.material3.SelectableDates pickerState, androidx.compose.material3.DatePickerColors listState, androidx.compose.ui.focus.FocusRequester focusTarget, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-432341251);
        // Each parameter gets a 3-bit slot starting at bit 1. The higher value (4, 32, 256, ...)
        // means the composer saw a change, and the lower value (2, 16, 128, ...) means it did not.
        // changedInstance compares by reference identity, which is used here for the callback, the
        // calendar and the range.
        int dirty = changed | (composerImpl.changed(selectedDate) ? 4 : 2) | (composerImpl.changedInstance(onDateChange) ? 32 : 16)
                | (composerImpl.changedInstance(dateSource) ? 256 : 128) | (composerImpl.changedInstance(yearRange) ? 2048 : 1024)
                | (composerImpl.changed(dateRule) ? 16384 : 8192) | (composerImpl.changed(pickerState) ? 131072 : 65536)
                | (composerImpl.changed(listState) ? 1048576 : 524288) | (composerImpl.changed(focusTarget) ? 8388608 : 4194304);
        // The body is skipped only when bit 0 is clear, every 'unchanged' bit (2, 16, 128, 1024,
        // 8192, 65536, 524288, 4194304) is set, so that 0x492493 masks to 0x492492, and the
        // composer is skipping. A single changed parameter clears its low bit and forces the body
        // to run.
        if ((dirty & 0x492493) != 4793490 || !composerImpl.getSkipping()) {
            // The input format is cached in a remembered slot. It is rebuilt only when the
            // calendar's locale changes or on first composition, when the slot still holds the
            // empty marker.
            boolean localeChanged = composerImpl.changed(dateSource.getLocale());
            Object cachedFormat = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (localeChanged || cachedFormat == empty) {
                cachedFormat = dateSource.getDateInputFormat(dateSource.getLocale());
                composerImpl.updateRememberedValue(cachedFormat);
            }
            h1.j0_2 dateFormat = (h1.j0_2) cachedFormat;
            // These strings are read on every run of the body, but they reach the validator only
            // when it is rebuilt.
            String errorInvalidPattern = h1.l_2.u(R.string.m3c_date_input_invalid_for_pattern, composerImpl);
            String errorInvalidYearRange = h1.l_2.u(R.string.m3c_date_input_invalid_year_range, composerImpl);
            String errorNotAllowed = h1.l_2.u(R.string.m3c_date_input_invalid_not_allowed, composerImpl);
            // The validator is keyed only on the format object and on dateRule's slot (0xe000)
            // holding its changed value 16384.
            boolean validatorChanged = composerImpl.changed(dateFormat) | (dirty & 0xe000) == 16384;
            Object cachedValidator = composerImpl.rememberedValue();
            if (validatorChanged || cachedValidator == empty) {
                n2_2 newValidator = new n2_2(yearRange, pickerState, dateFormat, dateRule, errorInvalidPattern, errorInvalidYearRange, errorNotAllowed);
                composerImpl.updateRememberedValue(newValidator);
                cachedValidator = newValidator;
            }
            n2_2 validator = (n2_2) cachedValidator;
            // The placeholder is dateFormat.a upper-cased with Locale.ROOT, so its casing does not
            // depend on the default locale.
            String datePlaceholder = dateFormat.a.toUpperCase(Locale.ROOT);
            String labelText = h1.l_2.u(R.string.m3c_date_input_label, composerImpl);
            Modifier fieldModifier = PaddingKt.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), ContentPadding);
            Locale localeObj = dateSource.getLocale();
            // The first lambda takes the label text and the placeholder; the second takes only the
            // placeholder and is passed as the layout's placeholder slot.
            ComposableLambda labelLambda = ComposableLambdaKt.composableLambda(composerImpl, -752164549, true, new v_2(2, labelText, datePlaceholder));
            ComposableLambda leadingIcon = ComposableLambdaKt.composableLambda(composerImpl, -1179434278, true, new j2_2(datePlaceholder, 0));
            // Shifting by 3 moves selectedDate, onDateChange and dateSource from slots 0-2 here to
            // slots 1-3 of the layout (masks 0x70, 0x380, 0x1c00). 0x1b6006 writes 6 into the
            // slots for modifier, label, placeholder and slot 6, so the layout's '(changed & mask)
            // == 0' tests skip comparing them. dirty >> 18 & 0x7e moves listState and focusTarget
            // into slots 0 and 1 of the second flag word.
            int shifted = dirty << 3;
            DateInputFieldLayout(fieldModifier, selectedDate, onDateChange, dateSource, labelLambda, leadingIcon, validator, dateFormat, localeObj, listState, focusTarget, composerImpl,
                    shifted & 0x70 | 0x1b6006 | shifted & 0x380 | shifted & 0x1c00, dirty >> 18 & 0x7e);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup may return null. When it does not, the scope gets an e2_2 built from the
        // same arguments and the caller's original flags, not from dirty.
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new e2_2(selectedDate, onDateChange, dateSource, yearRange, dateRule, pickerState, listState, focusTarget, changed));
        }
    }

    public static final void DateInputFieldLayout(Modifier modifier, Long selectedDate, kotlin.jvm.functions.Function1 onDateChange, androidx.compose.material3.internal.CalendarModel dateSource, ComposableLambda label, ComposableLambda placeholder, androidx.compose.material3.DateInputValidator validator, androidx.compose.material3.internal.DateInputFormat dateFormat, Locale locale, androidx.compose.material3.DatePickerColors listState, androidx.compose.ui.focus.FocusRequester focusTarget, Composer composer, int changed, int changed1) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1456309913);
        int dirty;
        // A slot the caller already filled (nonzero under its mask) is kept as it is. Only empty
        // slots are filled by asking the composer, using the same rule: higher bit for changed,
        // lower bit for unchanged.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int unchangedBit = 16;
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(selectedDate) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onDateChange) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(dateSource) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(label) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composerImpl.changedInstance(placeholder) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changed(0) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changed(validator) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changed(dateFormat) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.changedInstance(locale) ? 536870912 : 268435456;
        }
        int partialDirty;
        if ((changed1 & 6) == 0) {
            partialDirty = changed1 | (composerImpl.changed(listState) ? 4 : 2);
        } else {
            partialDirty = changed1;
        }
        int dirty1 = (changed1 & 0x30) == 0 ? partialDirty | (composerImpl.changed(focusTarget) ? 32 : unchangedBit) : partialDirty;
        // The body is skipped when bit 0 is clear, all ten 'unchanged' bits in dirty are set
        // (0x12492493 masked to 0x12492492), both in dirty1 are set (0x13 masked to 0x12), and the
        // composer is skipping.
        if ((dirty & 0x12492493) != 306783378 || (dirty1 & 0x13) != 18 || !composerImpl.getSkipping()) {
            Object[] noInputs = new Object[0];
            Object stateFactory = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The factory a0.t1_2(29) is created once and then reused. It and the empty input
            // array go to x1.j_2.e, whose result is used as a MutableState holding a
            // TextFieldValue.
            if (stateFactory == empty) {
                stateFactory = new a0.t1_2(29);
                composerImpl.updateRememberedValue(stateFactory);
            }
            Object[] errorInputs = new Object[1];
            MutableState textValue = x1.j_2.e(noInputs, (kotlin.jvm.functions.Function0) stateFactory, composerImpl, 384);
            errorInputs[0] = (TextFieldValue) textValue.getValue();
            boolean textValueChanged = composerImpl.changed(textValue);
            int validatorBits = dirty & 0x1c00000;
            // errorFactory is rebuilt when any of these differ: the text state object, the
            // validator's changed bit (0x1c00000 equal to 8388608), the calendar or locale
            // instance, the format's changed bit, or slot 6's changed bit. Its input array carries
            // the current text into x1.j_2.c.
            boolean errorChanged1 = textValueChanged | validatorBits == 8388608 | composerImpl.changedInstance(dateSource);
            int formatBits = dirty & 0xe000000;
            boolean errorChanged2 = errorChanged1 | formatBits == 67108864 | composerImpl.changedInstance(locale);
            int zeroBits = dirty & 0x380000;
            boolean errorChanged = errorChanged2 | zeroBits == 1048576;
            Object errorFactory = composerImpl.rememberedValue();
            if (errorChanged || errorFactory == empty) {
                errorFactory = new f2_2(0, locale, validator, dateSource, dateFormat, textValue);
                composerImpl.updateRememberedValue(errorFactory);
            }
            MutableState errorMessage = (MutableState) x1.j_2.c(errorInputs, (kotlin.jvm.functions.Function0) errorFactory, composerImpl, 0);
            boolean errorBlank = StringsKt.isBlank((CharSequence) errorMessage.getValue());
            // Example: with a non-blank message, 16 - (0 + 4) leaves 12 below the field; a blank
            // or whitespace-only message keeps 16.
            float bottomPadding = FieldSpacing;
            if (!errorBlank) {
                // All four operands are non-negative literals, so this test is false and h0.a_2.a
                // is not reached.
                if (((16.0F >= 0.0F ? 1 : 0) & (4.0F >= 0.0F ? 1 : 0) & (16.0F >= 0.0F ? 1 : 0) & (0.0F >= 0.0F ? 1 : 0)) == 0) {
                    h0.a_2.a("Padding must be non-negative");
                }
                // shrink the bottom padding while an error message is shown
                bottomPadding -= 0.0F + 4.0F;
            }
            TextFieldValue currentValue = (TextFieldValue) textValue.getValue();
            boolean formatChanged = formatBits == 67108864;
            // The onValueChange callback g2_2 is recreated when any of these differ: a state
            // object, the calendar or locale instance, or the changed bit of format (67108864),
            // onDateChange (256), validator (8388608) or slot 6 (1048576).
            boolean callbackChanged = composerImpl.changed(textValue) | formatChanged | composerImpl.changed(errorMessage) | (dirty & 0x380) == 256
                    | composerImpl.changedInstance(dateSource) | composerImpl.changedInstance(locale) | validatorBits == 8388608 | zeroBits == 1048576;
            Object cachedCallback = composerImpl.rememberedValue();
            Object callback;
            if (!callbackChanged && cachedCallback != empty) {
                callback = cachedCallback;
            } else {
                callback = new g2_2(dateFormat, errorMessage, onDateChange, dateSource, locale, validator, textValue);
                composerImpl.updateRememberedValue(callback);
            }
            kotlin.jvm.functions.Function1 onValueChange = (kotlin.jvm.functions.Function1) callback;
            // Of the four padding values, only the fourth, bottomPadding, is nonzero.
            Modifier paddedModifier = ObservableState.padding(modifier, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
            boolean errorMessageChanged = composerImpl.changed(errorMessage);
            Object semanticsBlock = composerImpl.rememberedValue();
            if (errorMessageChanged || semanticsBlock == empty) {
                // The semantics block c0.k3_2 is rebuilt only when the errorMessage state object
                // changes. semantics receives false for its merge-descendants argument.
                semanticsBlock = new c0.k3_2(errorMessage, 1);
                composerImpl.updateRememberedValue(semanticsBlock);
            }
            Modifier semanticsModifier = androidx.compose.ui.semantics.SemanticsModifierKt.semantics(paddedModifier, false, (kotlin.jvm.functions.Function1) semanticsBlock);
            Modifier baseModifier = Modifier.Companion;
            // The focus requester modifier is chained after the semantics modifier only when
            // focusTarget is not null. The error flag is the negated blank test on the current
            // message. dirty << 6 & 0x1f80000 moves the label and placeholder slots (bits 13-18)
            // to bits 19-24 of j_2.w's flag word.
            j_2.w(currentValue, onValueChange, semanticsModifier.then(focusTarget != null ? androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(baseModifier, focusTarget) : baseModifier), false, null, label, placeholder,
                    ComposableLambdaKt.composableLambda(composerImpl, -357881838, true, new k2_2(errorMessage, 0)), !StringsKt.isBlank((CharSequence) errorMessage.getValue()),
                    new f4_2(dateFormat), new p0.n0_2(3, 7, 113), null, true, 0, 0, null, listState.y, composerImpl, dirty << 6 & 0x1f80000);
            // focusEffect is rebuilt when focusTarget's slot in dirty1 reads 32 (changed). Because
            // LaunchedEffect is keyed on Unit, it starts when this group enters composition and is
            // not restarted by later recompositions, even if the block is rebuilt.
            int focusChanged = (dirty1 & 0x70) == 32 ? 1 : 0;
            Object focusEffect = composerImpl.rememberedValue();
            if (focusChanged != 0 || focusEffect == empty) {
                focusEffect = new a0.t0_2(9, focusTarget, null);
                composerImpl.updateRememberedValue(focusEffect);
            }
            androidx.compose.runtime.EffectsKt.LaunchedEffect(kotlin.Unit.INSTANCE, (kotlin.jvm.functions.Function2) focusEffect, composerImpl, 0);
            // The sync effect l2_2 is rebuilt when the calendar, format, locale, text state or
            // selectedDate's changed bit (32 under 0x70) differs. LaunchedEffect restarts it
            // whenever selectedDate itself changes.
            boolean selectedDateChanged = (dirty & 0x70) == 32;
            boolean syncChanged = composerImpl.changedInstance(dateSource) | selectedDateChanged | formatBits == 67108864 | composerImpl.changedInstance(locale) | composerImpl.changed(textValue);
            Object syncEffect = composerImpl.rememberedValue();
            if (syncChanged || syncEffect == empty) {
                l2_2 newSyncEffect = new l2_2(selectedDate, dateSource, dateFormat, locale, textValue, null, 0);
                composerImpl.updateRememberedValue(newSyncEffect);
                syncEffect = newSyncEffect;
            }
            androidx.compose.runtime.EffectsKt.LaunchedEffect(selectedDate, (kotlin.jvm.functions.Function2) syncEffect, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Same restart registration as in DateInputField, here with h2_2 and both of the caller's
        // original flag words.
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new h2_2(modifier, selectedDate, onDateChange, dateSource, label, placeholder, validator, dateFormat, locale, listState, focusTarget, changed, changed1));
        }
    }
}
