/*
 * Feeds a stored float to one of two consumers, depending on the kind given at construction. Kind
 * 0 treats the float as a credit amount and appends the number, a space and the coin icon to an
 * AnnotatedTextBuilder. Every other kind passes the float as a heading to an OrientationListener.
 */
package app.store;


import kotlin.text.StringsKt;
import com.dradenia.gis.t4gis.R;

import app.common.AppFormatter;
import app.compass2.OrientationListener;
import kotlin.jvm.functions.Function1;
import app.request.VoidValue;
import app.ui7.AnnotatedTextBuilder;
import app.ui7.ResourceImage;

public final class CreditAmountLabel implements Function1 {
    private final float amount;
    private final int kind;

    public CreditAmountLabel(int iKind, float amount) {
        this.kind = iKind;
        this.amount = amount;
    }

    private final VoidValue appendCreditsAmount(AnnotatedTextBuilder buildCreditsAmount) {
        AppFormatter formatter = AppFormatter.instance;
        // Stripping ".0" drops a zero fraction, so a formatted "5.0" shows as "5" while "2.5" is
        // unchanged.
        AnnotatedTextBuilder.appendLine(buildCreditsAmount, StringsKt.replace(AppFormatter.formatDecimalPrecision(1, 1, this.amount), ".0", "", false), 0L, 0L, null, 510);
        AnnotatedTextBuilder.appendLine(buildCreditsAmount, " ", 0L, 0L, null, 510);
        // The coin icon uses the shared filledFrame style.
        AnnotatedTextBuilder.appendStyledSpan(buildCreditsAmount, new ResourceImage(R.drawable.ic_locoin, ComposableStyle.filledFrame, 4));
        return VoidValue.INSTANCE;
    }

    private final VoidValue applyHeading(OrientationListener startWith) {
        startWith.onHeadingChanged(this.amount);
        return VoidValue.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return appendCreditsAmount((AnnotatedTextBuilder) obj);
            default:
                return applyHeading((OrientationListener) obj);
        }
    }
}
