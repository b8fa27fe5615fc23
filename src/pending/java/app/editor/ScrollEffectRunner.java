/*
 * Runs when a disposable effect is torn down and closes an open state: it may start a coroutine
 * for the selected controller, calls the action while the flag is still set, and then clears the
 * flag. Both MutableState values are shared with the composition that created the runner.
 */
package app.editor;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.DisposableEffectResult;

/**
 * ScrollEffectRunner — обработчик завершения эффекта.
 *
 * <p>Поведение/алгоритм:
 *
 * <ul>
 *   <li>Если isOpen == true и selectedItem задан — запускает {@link ScrollToItemCoroutine} в
 *       {@link #scope}.
 *   <li>Если isOpen всё ещё true — вызывает {@link #action}, затем сбрасывает isOpen в false.
 * </ul>
 */
public final class ScrollEffectRunner implements DisposableEffectResult {
    public final kotlin.jvm.functions.Function0 action;
    public final MutableState isOpen;
    public final MutableState selectedItem;
    public final kotlinx.coroutines.CoroutineScope scope;

    public ScrollEffectRunner(
            kotlin.jvm.functions.Function0 function0, MutableState mutableState, MutableState mutableState2, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.action = function0;
        this.isOpen = mutableState;
        this.selectedItem = mutableState2;
        this.scope = coroutineScope;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.isOpen;
        // Nothing happens when the flag is already false, so a second dispose after the flag was
        // cleared does nothing.
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            e0.b_2 controller = (e0.b_2) this.selectedItem.getValue();
            if (controller != null) {
                // The Job returned by launch is not kept, so the coroutine cannot be cancelled
                // from here.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToItemCoroutine(controller, null, 0));
            }
            // The flag is read again instead of reusing the first read, so a change made between
            // the two reads stops the action from running.
            if (((Boolean) mutableState.getValue()).booleanValue()) {
                this.action.invoke();
            }
            // The flag is cleared last, after the action, so the action still sees it as true.
            mutableState.setValue(Boolean.FALSE);
        }
    }
}
