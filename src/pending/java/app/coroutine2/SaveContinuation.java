/*
 * Resumption state for CountryRepository.loadCountries. invokeSuspend records the result, sets the
 * sign bit of label and calls loadCountries(false, this) again, passing itself as the
 * continuation.
 */
package app.coroutine2;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CountryRepository owner;
    public Object result;
    public int label;

    public SaveContinuation(CountryRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.loadCountries(false, this);
    }
}
