/*
 * Resumption state for CountryRepository.findCountry. invokeSuspend records the result, sets the
 * sign bit of label and calls findCountry again with a null first argument and this object.
 */
package app.coroutine2;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CountryRepository owner;
    public Object result;
    public int label;

    public LoadContinuation(CountryRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.findCountry(null, this);
    }
}
