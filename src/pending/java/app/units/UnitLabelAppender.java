/*
 * Builds the styled label that UnitFormatter.toFlow passes to buildSpec. It follows the same steps
 * as UnitFormatter.appendTo with withUnit set: first the number, or the null text when the value
 * isn't finite, then a space and the default format's symbol.
 */
package app.units;

import app.ui7.AnnotatedTextBuilder;

import app.common.AppFormatter;

import app.util5.AppHelper;

import kotlin.Unit;

public final class UnitLabelAppender implements kotlin.jvm.functions.Function1 {

    public final UnitFormatter unit;
    public final double value;

    public UnitLabelAppender(UnitFormatter unit, double d) {
        this.unit = unit;
        this.value = d;
    }

    @Override
    public final Object invoke(Object obj) {
        AnnotatedTextBuilder buildSpec = (AnnotatedTextBuilder) obj;
        UnitFormatter unitFormatter = this.unit;
        double d = this.value;
        if (!AppHelper.isFiniteDouble(d)) {
            AnnotatedTextBuilder.appendLine(buildSpec, unitFormatter.getNullText(), 0L, 0L, null, 494);
        } else {
            AnnotatedTextBuilder.appendLine(buildSpec, UnitFormatter.formatWithDefaults(unitFormatter, d, false, 4), 0L, 0L, null, 494);
        }
        AppFormatter appFormatter = AppFormatter.instance;
        CharSequence unitSymbol = unitFormatter.getUnitSymbol(unitFormatter.getDefaultFormat(), d);
        long j = h2.s.h;
        // An empty symbol, as UnitNone returns, adds neither the space nor the symbol. The symbol
        // run uses a size built from 0.75f, the same factor appendTo uses.
        if (unitSymbol.length() != 0) {
            AnnotatedTextBuilder.appendLine(buildSpec, " ", 0L, 0L, null, 510);
            AnnotatedTextBuilder.appendLine(buildSpec, unitSymbol.toString(), j, z00.p_2.W(0.75f, 8589934592L), null, 482);
        }
        return Unit.INSTANCE;
    }
}
