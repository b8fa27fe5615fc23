/*
 * Continuation for a suspended getFlagPath call on the held CountryFlags. On resume it stores the
 * result, sets the sign bit of label, which the Kotlin coroutine convention reads as a resumption,
 * and re-enters getFlagPath with itself, passing null for the argument.
 */
package app.coroutine3;

/**
 * Continuation of CountryFlags.getFlagPath.
 */
public final class ContinuationStepFour extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public final CountryFlags countryFlags$;

    public ContinuationStepFour(CountryFlags countryFlags$, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.countryFlags$ = countryFlags$;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return countryFlags$.getFlagPath(null, this);
    }
}
