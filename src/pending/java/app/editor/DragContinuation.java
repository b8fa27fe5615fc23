/*
 * Stores the suspended state of a drag, so that resuming re-enters SettingsHolder.drag with this
 * object as the continuation. The public fields keep values across a suspension point.
 */
package app.editor;

/** Продолжение для {@link SettingsHolder#drag}. */
public final class DragContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SettingsHolder host;
    public q80.a_2 animatable;
    public Object value;
    public ScrollOffsetCalculator layout;
    public SettingsHolder state;
    public Object result;
    public int label;

    public DragContinuation(SettingsHolder settingsHolder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.host = settingsHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before drag is re-entered. null replaces the other two
        // arguments, so the saved fields are the only inputs carried over.
        this.label |= Integer.MIN_VALUE;
        return SettingsHolder.drag(this.host, null, null, this);
    }
}
