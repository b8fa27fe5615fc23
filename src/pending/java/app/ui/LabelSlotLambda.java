/*
 * Supplies two tooltip bodies for a ZoneContent scope. Both wrap the captured label in a LabelText
 * and pass it to TooltipPopup.TooltipContent with null and zero defaults. Kind 0 uses LabelText
 * kind 1, and any other value uses kind 2 with a different remembered-lambda key.
 */
package app.ui;

import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class LabelSlotLambda implements Function3 {
    public final int kind;
    public final String label;

    public LabelSlotLambda(String label, int kind) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int kind = this.kind;
        app.request.VoidValue unit = app.request.VoidValue.INSTANCE;
        String label = this.label;
        boolean falseValue = false;
        int changedMask = 4;
        switch (kind) {
            case 0: {
                ZoneContent scope = (ZoneContent) p0;
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 6) == 0) {
                    // When the caller gave no change state for the scope, bit 8 picks
                    // changedInstance over changed for the comparison. A changed scope sets 4 and
                    // an unchanged one sets 2.
                    intValue |= !((intValue & 8) == 0 ? ((ComposerImpl) composer).changed(scope) : ((ComposerImpl) composer).changedInstance(scope)) ? 2 : changedMask;
                }
                // The body is skipped only if the force bit is clear, the scope is unchanged, bit
                // 4 is set and the composer is skipping. For example, flags 18 give 18 & 0x13 =
                // 18.
                boolean shouldRender = (intValue & 0x13) != 18 ? true : falseValue;
                int changedBit = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRender || !composerImpl.getSkipping()) {
                    // composableLambda remembers the label content under its key, so recomposition
                    // reuses one lambda instance. The scope's change bits (mask 0xe) are passed on
                    // to TooltipContent.
                    TooltipPopup.TooltipContent(scope, null, 0.0F, null, 0L, 0L, ComposableLambdaKt.composableLambda(composerImpl, 1905952188, true, new LabelText(label, 1)), composerImpl, (intValue & 0xe) | 0x30000000);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ZoneContent scope = (ZoneContent) p0;
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                if ((intValue & 6) == 0) {
                    intValue |= !((intValue & 8) == 0 ? ((ComposerImpl) composer).changed(scope) : ((ComposerImpl) composer).changedInstance(scope)) ? 2 : changedMask;
                }
                boolean shouldRender = (intValue & 0x13) != 18 ? true : falseValue;
                int changedBit = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRender || !composerImpl.getSkipping()) {
                    TooltipPopup.TooltipContent(scope, null, 0.0F, null, 0L, 0L, ComposableLambdaKt.composableLambda(composerImpl, -999924215, true, new LabelText(label, 2)), composerImpl, (intValue & 0xe) | 0x30000000);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
