/*
 * Keeps the suspended state of SettingsHolder.updateState, saving the holder and a scroll
 * direction across suspension. Resuming stores the incoming result in item, sets the sign bit of
 * stateBits and calls updateState on the host with this object.
 */
package app.editor;

/** Продолжение для {@link SettingsHolder#updateState}. */
public final class StateContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SettingsHolder host;
    public SettingsHolder state;
    public ScrollDirection direction;
    public Object item;
    public int stateBits;

    public StateContinuation2(SettingsHolder settingsHolder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.host = settingsHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.item = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return SettingsHolder.updateState(this.host, null, this);
    }
}
