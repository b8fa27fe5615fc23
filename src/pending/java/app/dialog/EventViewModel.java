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

/**
 * Registers with the default EventBus in the constructor and unregisters in onCleared; destroyed
 * is set only after unregistering.
 */
public abstract class EventViewModel extends ViewModel {
    public boolean destroyed;
    public final k80.c1_2 events;
    public final k80.x0_2 eventFlow;
    public final BaseApplication scope;

    public EventViewModel() {
        k80.c1_2 flow = k80.o_2.b(0, 7, null);
        this.events = flow;
        this.eventFlow = new k80.x0_2(flow, null);
        this.scope = AppContext.getApp();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCleared() {
        EventBus.getDefault().unregister(this);
        this.destroyed = true;
    }

    /**
     * Refresh is just a RefreshState action through the same path as sendAction.
     */
    public void refresh() {
        sendAction(RefreshState.INSTANCE);
    }

    public final void sendAction(UiState action) {
        // Each call starts a new ValueSource for this view model and the given action.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValueSource(this, action, null, 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(BaseEvent event) {
        throw null;
    }
}
