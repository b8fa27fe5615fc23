/*
 * Continuation for a suspended getCountryName call on the held CountryFlags; countryName and
 * language carry values across the suspension. On resume it stores the result, sets the sign bit
 * of label to mark a resumption, and re-enters getCountryName with itself and null arguments.
 */
package app.coroutine3;

/**
 * Continuation of CountryFlags.getCountryName.
 */
public final class ContinuationStepOne extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public String countryName;
    public String language;
    public Object result;

    public final CountryFlags countryFlags$;

    public ContinuationStepOne(CountryFlags countryFlags$, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.countryFlags$ = countryFlags$;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return countryFlags$.getCountryName(null, null, this);
    }
}
