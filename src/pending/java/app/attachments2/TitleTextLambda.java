package app.attachments2;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;

import k1.h0_2;
import k1.l_2;

import kotlin.Unit;

/** Отрисовывает {@link #title} как текст; все три варианта одинаковы. */
public final class TitleTextLambda implements Function2 {
    /**
     * Variants 0, 1 and any other value draw the same text. variant only tells instances apart.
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
        // obj2 carries the int flags. The low bit and whether (flags & 3) != 2 are passed to O.
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                l_2 composer = (l_2) obj;
                // When O returns false, R() is called and nothing is drawn on this pass.
                if (!((h0_2) composer).O(intValue & 1, (intValue & 3) != 2)) {
                    h0_2 composerImpl = (h0_2) composer;
                    composerImpl.R();
                } else {
                    // title is wrapped as StyledText(title, 0). Every other argument is passed
                    // exactly as written.
                    ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, (h0_2) composer, 8, 0, 524286);
                }
                return unit;
            case 1:
                l_2 composer2 = (l_2) obj;
                if (!((h0_2) composer2).O(intValue & 1, (intValue & 3) != 2)) {
                    h0_2 composerImpl2 = (h0_2) composer2;
                    composerImpl2.R();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, (h0_2) composer2, 8, 0, 524286);
                }
                return unit;
            default:
                l_2 composer3 = (l_2) obj;
                if (!((h0_2) composer3).O(intValue & 1, (intValue & 3) != 2)) {
                    h0_2 composerImpl3 = (h0_2) composer3;
                    composerImpl3.R();
                } else {
                    ComposablesKt.configurableSurface(new StyledText(str, 0), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, null, (h0_2) composer3, 8, 0, 524286);
                }
                return unit;
        }
    }
}
