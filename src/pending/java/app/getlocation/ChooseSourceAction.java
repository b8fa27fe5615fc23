/*
 * Composable body with two variants chosen by kind. Kind 0 draws the fragment's sheet content and
 * then a dialog title with the choose_source text. Any other kind draws a close text button whose
 * click handler is a TaskRunner kept in the composition. Both variants first skip their group when
 * the change flags report nothing new and the composer allows skipping.
 */
package app.getlocation;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;


import app.ui7.DialogVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.Unit;

import app.task3.TaskRunner;
import androidx.compose.runtime.Composer;

public final class ChooseSourceAction implements Function3 {
    public final int kind;
    public final GetLocationFragment fragment;

    public ChooseSourceAction(GetLocationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // Only bits 0 and 4 of the flags matter. For flags 16, (16 & 17) ^ 16 is 0, so the
                // group is skipped if the composer is skipping. For flags 17 the result is 1, and
                // the content is always drawn.
                int i = (intValue & 17) ^ 16;
                Composer composerImpl = composer;
                if (!(i != 0 || !composerImpl.getSkipping())) {
                    composerImpl.skipToGroupEnd();
                    return unit;
                }
                // The sheet content is emitted before the title, so the title comes after it in
                // the composition.
                this.fragment.SheetContent(composerImpl);
                ComposablesKt.Title(DialogVariant.DIALOG, new StyledText(R.string.choose_source, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composerImpl, 64, 252);
                return unit;
            default:
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                int i2 = (intValue2 & 17) ^ 16;
                Composer composerImpl2 = composer2;
                if (!(i2 != 0 || !composerImpl2.getSkipping())) {
                    composerImpl2.skipToGroupEnd();
                    return unit;
                }
                StyledText trailing = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                GetLocationFragment getLocationFragment = this.fragment;
                // The remembered handler is reused across recompositions. A new TaskRunner is
                // built only when the fragment instance changes or nothing has been stored yet.
                boolean changed = composerImpl2.changedInstance(getLocationFragment);
                Object remembered = composerImpl2.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new TaskRunner(getLocationFragment, 17);
                    composerImpl2.updateRememberedValue(remembered);
                }
                ComposablesKt.TextButton(null, null, null, false, null, null, trailing, (Function0) remembered, false, null, null, null, false, null, null, composerImpl2, 2097152, 0, 130879);
                return unit;
        }
    }
}
