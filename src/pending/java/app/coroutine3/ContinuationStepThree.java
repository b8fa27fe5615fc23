/*
 * Continuation for a suspended getFlagUri call on the held CountryFlags. On resume it stores the
 * result, sets the sign bit of label, which the Kotlin coroutine convention reads as a resumption,
 * and re-enters getFlagUri with itself, passing null for the argument.
 */
package app.coroutine3;

/**
 * Continuation of CountryFlags.getFlagUri.
 */
public final class ContinuationStepThree extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public final CountryFlags countryFlags$;

    public ContinuationStepThree(CountryFlags countryFlags$, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.countryFlags$ = countryFlags$;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return countryFlags$.getFlagUri(null, this);
    }
}
