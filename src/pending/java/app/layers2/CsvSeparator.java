package app.layers2;

import app.ui.content.ObservableState;

/**
 * The six branches differ only in the constant passed to X. Each reads state as a Number, passes
 * its int to c and wraps the long result in h2.s.
 */
public final class CsvSeparator implements i50.n_2 {
    public final int kind;
    public final ObservableState state;

    public CsvSeparator(ObservableState observableState, int i) {
        // Any kind of 5 or more falls to the default branch.
        this.kind = i;
        this.state = observableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                k1.l_2 composer = (k1.l_2) obj;
                ((Number) obj2).intValue();
                k1.h0_2 composerImpl = (k1.h0_2) composer;
                // Every branch calls X before the read and p(false) after it, so a new branch must
                // keep that order.
                composerImpl.X(346105261);
                // The state value must be a Number. intValue truncates fractions, e.g. 3.7 becomes
                // 3, and obj2 must be a non-null Number although its value is unused.
                long c = h2.b0_2.c(((Number) this.state.valueState.getValue()).intValue());
                composerImpl.p(false);
                return new h2.s(c);
            case 1:
                k1.l_2 composer2 = (k1.l_2) obj;
                ((Number) obj2).intValue();
                k1.h0_2 composerImpl2 = (k1.h0_2) composer2;
                composerImpl2.X(-235200644);
                long c2 = h2.b0_2.c(((Number) this.state.valueState.getValue()).intValue());
                composerImpl2.p(false);
                return new h2.s(c2);
            case 2:
                k1.l_2 composer3 = (k1.l_2) obj;
                ((Number) obj2).intValue();
                k1.h0_2 composerImpl3 = (k1.h0_2) composer3;
                composerImpl3.X(1133791315);
                long c3 = h2.b0_2.c(((Number) this.state.valueState.getValue()).intValue());
                composerImpl3.p(false);
                return new h2.s(c3);
            case 3:
                k1.l_2 composer4 = (k1.l_2) obj;
                ((Number) obj2).intValue();
                k1.h0_2 composerImpl4 = (k1.h0_2) composer4;
                composerImpl4.X(-228506742);
                long c4 = h2.b0_2.c(((Number) this.state.valueState.getValue()).intValue());
                composerImpl4.p(false);
                return new h2.s(c4);
            case 4:
                k1.l_2 composer5 = (k1.l_2) obj;
                ((Number) obj2).intValue();
                k1.h0_2 composerImpl5 = (k1.h0_2) composer5;
                composerImpl5.X(-729007405);
                long c5 = h2.b0_2.c(((Number) this.state.valueState.getValue()).intValue());
                composerImpl5.p(false);
                return new h2.s(c5);
            default:
                k1.l_2 composer6 = (k1.l_2) obj;
                ((Number) obj2).intValue();
                k1.h0_2 composerImpl6 = (k1.h0_2) composer6;
                composerImpl6.X(292209290);
                long c6 = h2.b0_2.c(((Number) this.state.valueState.getValue()).intValue());
                composerImpl6.p(false);
                return new h2.s(c6);
        }
    }
}
