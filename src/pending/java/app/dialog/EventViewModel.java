/*
 * ViewModel base that registers itself on the default EventBus when constructed, and unregisters
 * and sets destroyed in onCleared. State changes go through sendAction, which launches a
 * ValueSource coroutine in viewModelScope; refresh is sendAction with RefreshState. One-off events
 * go through sendEvent into events, which is exposed read-only as eventFlow.
 */
package app.dialog;

import androidx.lifecycle.ViewModel;

import app.base.BaseApplication;
import app.common.AppContext;
import app.event.BaseEvent;
import app.notify.ValueSource;
import app.ui4.RefreshState;
import app.ui4.UiState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public abstract class EventViewModel extends ViewModel {
    public boolean destroyed;
    public final kotlinx.coroutines.flow.MutableSharedFlow events;
    public final kotlinx.coroutines.flow.SharedFlow eventFlow;
    public final BaseApplication scope;

    public EventViewModel() {
        // The flow has no replay and no buffer. emit suspends until every current collector has
        // taken the event, and an event sent while nothing collects is dropped.
        kotlinx.coroutines.flow.MutableSharedFlow flow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.events = flow;
        this.eventFlow = kotlinx.coroutines.flow.FlowKt.asSharedFlow(flow);
        this.scope = AppContext.getApp();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCleared() {
        EventBus.getDefault().unregister(this);
        this.destroyed = true;
    }

    public void refresh() {
        sendAction(RefreshState.INSTANCE);
    }

    public final void sendAction(UiState action) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValueSource(this, action, null, 2));
    }

    /**
     * Emits a one-off UI event to the screen collecting {@link #eventFlow}.
     */
    public final void sendEvent(Object event) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> events.emit(event, continuation));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(BaseEvent event) {
        throw null;
    }
}
