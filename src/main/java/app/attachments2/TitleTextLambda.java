/*
 * Renders a fixed title string as a composable body that a Compose host calls with a Composer and
 * an integer change mask. The variant picked at construction selects a branch of invoke, and each
 * branch either skips the group or passes the title, wrapped in a StyledText, to
 * configurableSurface. The instance has no mutable state, so one object can be invoked repeatedly.
 */
package app.attachments2;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

/** Отрисовывает {@link #title} как текст; все три варианта одинаковы. */
public final class TitleTextLambda implements Function2 {
    /**
     * Selects the switch branch in invoke: 0 and 1 have their own cases and any other value falls
     * to default, so no value is rejected.
     */
    public final int variant;
    public final String title;

    public TitleTextLambda(String title, int variant) {
        this.variant = variant;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        String str = this.title;
        // The second argument is the change mask and must be an Integer, or the cast throws
        // ClassCastException.
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips only when the low two bits of the mask equal 2 and the composer reports it
                // may skip. A mask of 2 with skipping true jumps to the group end, while a mask of
                // 0 or 3 always draws the text.
                if (!((intValue & 3) != 2 || !((ComposerImpl) composer).getSkipping())) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    composerImpl.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, (ComposerImpl) composer, 8, 0, 32766);
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if (!((intValue & 3) != 2 || !((ComposerImpl) composer2).getSkipping())) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    composerImpl2.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, (ComposerImpl) composer2, 8, 0, 32766);
                }
                return unit;
            default:
                // Any variant other than 0 or 1, including negative ones, lands here and behaves
                // exactly like case 0.
                Composer composer3 = (Composer) obj;
                if (!((intValue & 3) != 2 || !((ComposerImpl) composer3).getSkipping())) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                    composerImpl3.skipToGroupEnd();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, (ComposerImpl) composer3, 8, 0, 32766);
                }
                return unit;
        }
    }
}
