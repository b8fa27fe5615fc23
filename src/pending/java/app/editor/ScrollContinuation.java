/*
 * Keeps the suspended state of SettingsHolder.scrollBy, saving an offset, a value, a layout
 * calculator and the holder across suspension. Resuming stores the result, sets the sign bit of
 * stateBits and calls scrollBy on the host with null and 0 in place of the original arguments.
 */
package app.editor;

/** Продолжение для {@link SettingsHolder#scrollBy}. */
public final class ScrollContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SettingsHolder host;
    public long offset;
    public Object value;
    public ScrollOffsetCalculator layout;
    public SettingsHolder state;
    public Object result;
    public int stateBits;

    public ScrollContinuation(SettingsHolder settingsHolder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.host = settingsHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.scrollBy(null, 0L, this);
    }
}
