/*
 * Compose body that draws one float fixed at construction; variant 0 shows it as text and any
 * other variant as an icon. Both branches skip only when the low two bits of changed equal 2 and
 * the composer is skipping; otherwise they draw the value.
 */
package app.dashboard2;

import app.collections2.AppHelpers;
import app.common.AppFormatter;
import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.StyledText;
import app.units.UnitFormatter;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

/**
 * Composable content for a single value: variant 0 shows it as formatted text,
 * any other variant shows it as an icon.
 */
public final class ValueTextLambda implements kotlin.jvm.functions.Function2 {

    public final int variant;

    public final float value;

    public ValueTextLambda(int variant, float value) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean fallback = false;
        float value = this.value;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldRun = (changed & 3) != 2;
                int flag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    AppFormatter formatter = AppFormatter.INSTANCE;
                    // The value is formatted with AppFormatter's weight formats through
                    // UnitFormatter, and the resulting string is shown as StyledText in the
                    // configurable surface below.
                    String text = UnitFormatter.format(AppFormatter.getWeightFormats(), value, true, 4);
                    ComposablesKt.configurableSurface$default(new StyledText(text, 0), 0L, 0L, null, n3.j_2.e, 0L,
                            null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 196616, 0, 524254);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // fallback is always false here, so this test gives the same result as the one in
                // variant 0.
                boolean shouldRun = (changed & 3) != 2 ? true : fallback;
                int flag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    // The float is widened to double for renderArrowIcon and drawn at
                    // IconSize.BASIC.
                    AppHelpers.renderArrowIcon((double) value, IconSize.BASIC, composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
