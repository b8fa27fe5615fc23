/*
 * Bundles four Compose content lambdas into one Function3, selected by an int variant; each shared
 * constant holds one variant. invoke takes a variant-specific first argument, the Composer and an
 * int of change flags, decides from the flags whether it must draw or may skip, and then renders
 * state content, empty content, or the PM or AM label text.
 */
package app.ui;

import com.dradenia.gis.t4gis.R;

import app.request.VoidValue;
import kotlin.jvm.functions.Function3;
import checks.Unreachable;
import layout.PickerState;
import resources.ComposeStrings;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class TimePickerContent implements Function3 {

    /**
     * Shared instances, one per variant, so callers reuse the same object instead of allocating a
     * new one each time.
     */
    public static final TimePickerContent STATE_CONTENT = new TimePickerContent(0);
    public static final TimePickerContent EMPTY_CONTENT = new TimePickerContent(1);
    public static final TimePickerContent PM_LABEL = new TimePickerContent(2);
    public static final TimePickerContent AM_LABEL = new TimePickerContent(3);

    /**
     * 0 renders StateHolder content, 1 empty content, 2 the PM label, and anything else the AM
     * label.
     */
    public final int variant;

    public TimePickerContent(int i) {
        this.variant = i;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        VoidValue voidValue = VoidValue.INSTANCE;
        boolean z = false;
        switch (this.variant) {
            case 0:
                StateHolder state = (StateHolder) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // When neither bit of 6 is set, the flags learn from the composer whether state
                // changed: 4 if it did, 2 if not. Starting from 16 with an unchanged state gives
                // 18, and 18 & 19 equals 18, so drawing is skipped if the composer is skipping; a
                // changed state gives 20, which always draws.
                if ((intValue & 6) == 0) {
                    intValue |= ((ComposerImpl) composer).changed(state) ? 4 : 2;
                }
                if ((intValue & 19) != 18) {
                    z = true;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (z || !composerImpl.getSkipping()) {
                    // Only the flag bits within 14 are passed on, e.g. 18 becomes 2.
                    AuthHost.renderStateContent(state, null, null, composerImpl, intValue & 14);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            case 1:
                VoidValue emptyResult = null;
                // Only a null first argument is accepted here
                if (obj == null) {
                    Composer composer2 = (Composer) obj2;
                    int intValue2 = ((Number) obj3).intValue();
                    if ((intValue2 & 6) == 0) {
                        // The first argument is known to be null here, so the change check is made
                        // against null.
                        intValue2 |= ((ComposerImpl) composer2).changed(null) ? 4 : 2;
                    }
                    if ((intValue2 & 19) != 18) {
                        z = true;
                    }
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (z || !composerImpl2.getSkipping()) {
                        AuthHost.renderEmptyContent(intValue2 & 14, composerImpl2);
                    } else {
                        composerImpl2.skipToGroupEnd();
                    }
                    emptyResult = voidValue;
                } else {
                    Unreachable.fail();
                }
                return emptyResult;
            case 2:
                PickerState pickerState = (PickerState) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                // The PM and AM labels ignore the PickerState and ask the composer nothing about
                // it: flags & 17 equal to 16 permits skipping, so 16 may skip while 0 or 17 always
                // draws.
                boolean z2 = (intValue3 & 17) != 16;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (z2 || !composerImpl3.getSkipping()) {
                    String str = ComposeStrings.stringResource(R.string.m3c_time_picker_pm, composerImpl3);
                    // Draws the localized PM string with every other TextLayout argument passed as
                    // zero, null or false.
                    TextComposables.TextLayout(str, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composerImpl3, 0, 0, 262142);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return voidValue;
            default:
                PickerState pickerState2 = (PickerState) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Number) obj3).intValue();
                boolean z3 = (intValue4 & 17) != 16;
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if (z3 || !composerImpl4.getSkipping()) {
                    String str2 = ComposeStrings.stringResource(R.string.m3c_time_picker_am, composerImpl4);
                    // Same as the PM branch, with the AM string.
                    TextComposables.TextLayout(str2, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composerImpl4, 0, 0, 262142);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return voidValue;
        }
    }
}
