/*
 * Applies one membership change to the holder's items collection as a coroutine body. invoke takes
 * a scope and a continuation, builds a fresh copy carrying the same flag, holder and item through
 * create, and runs it at once.
 */
package app.editor;

/** Добавляет элемент в {@link SettingsHolder#items} или удаляет его оттуда. */
public final class AddRemoveItemCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * True adds the item; false removes it.
     */
    public final boolean add;

    public final SettingsHolder state;

    public final Object item;

    public AddRemoveItemCoroutine(boolean add, SettingsHolder settingsHolder, Object item, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.add = add;
        this.state = settingsHolder;
        this.item = item;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new AddRemoveItemCoroutine(this.add, this.state, this.item, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((AddRemoveItemCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        da.a_2.L(obj);
        if (this.add) {
            // add or remove is called once per run, so whether a repeated item ends up stored
            // twice is decided by the items collection itself.
            this.state.items.add(this.item);
        } else {
            this.state.items.remove(this.item);
        }
        return kotlin.Unit.INSTANCE;
    }
}
