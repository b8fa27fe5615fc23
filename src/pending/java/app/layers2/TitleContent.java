/*
 * Composable slot that draws a text label whose string resource comes from a CoroutineErrors
 * holder: index 0 shows titleRes, and any other index shows subtitleRes. Both branches share the
 * Compose skip rule, drawing unless the changed bits say the input is unchanged and the composer
 * is skipping.
 */
package app.layers2;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class TitleContent implements Function2 {
    public final int index;
    public final CoroutineErrors labelHolder;

    /**
     * Only the holder reference is stored; its titleRes and subtitleRes are read at each invoke
     * rather than here.
     */
    public TitleContent(CoroutineErrors labelHolder, int i) {
        this.index = i;
        this.labelHolder = labelHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        Unit voidValue = Unit.INSTANCE;
        CoroutineErrors labelHolder = this.labelHolder;
        switch (index) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // For example, changed = 2 with skipping true skips, while changed = 0 or 1 draws;
                // obj2 may be any Number, since only intValue is taken.
                boolean shouldRender = (changed & 3) != 2;
                int flag = 1 & changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRender || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(labelHolder.titleRes, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                boolean shouldRender = (changed & 3) != 2;
                int flag = 1 & changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRender || !composerImpl.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(labelHolder.subtitleRes, new StyledText[0], 0L, 252), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, composerImpl, 8, 0, 32766);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
            }
        }
    }
}
