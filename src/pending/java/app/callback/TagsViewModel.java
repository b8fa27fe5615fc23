/*
 * View model for choosing a service tag. Its constructor marks messageEvent as loading and starts
 * a load task on the IO dispatcher within the view model scope, so that task is cancelled when the
 * model is cleared. Event-bus handlers on the main thread update selectedTag, setting it to null
 * when a tag is removed or to the tag when one is selected. After each update they call debouncer,
 * which runs an ActionHandler bound to this model. resultEvent and messageEvent are the holders
 * that background work writes to.
 */
package app.callback;


import app.coroutine.CoroutineJobHolder;
import app.coroutine.IoDispatcher;

import app.dialog.EventViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import app.flow.StateFlows;

import app.reflect.ReflectedMethod;

import app.request.VoidValue;

import app.tasks.SuspendTask2;

import forms.FormStateHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import search2.ServiceTag;

import java.util.ArrayList;
import androidx.lifecycle.ViewModelKt;

public final class TagsViewModel extends EventViewModel {
    public CoroutineJobHolder job;
    public final FormStateHolder resultEvent = new FormStateHolder();
    public ServiceTag[] tags = new ServiceTag[0];
    public final FormStateHolder messageEvent = new FormStateHolder();
    public final ArrayList pendingTags = new ArrayList();
    /**
     * Built with a delay value of 200 and an ActionHandler for this model; both event handlers
     * call it after they change selectedTag.
     */
    public final ReflectedMethod debouncer = new ReflectedMethod(200L, new ActionHandler(this, 0));
    public String filter = "";
    public final MutableStateFlow selectedTag = StateFlows.create(null);

    public TagsViewModel() {
        // Loading is shown before the launch, so observers see it before any result can arrive.
        FormStateHolder.showLoading$default(this.messageEvent, 0, null, null, null, 15);
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendTask2(16, this, null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(OnTagRemoved onTagRemoved) {
        onTagRemoved.getClass();
        // Removal clears the selection instead of looking up the removed tag, so any current
        // selection is dropped.
        this.selectedTag.setValue(null);
        this.debouncer.call(VoidValue.INSTANCE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(TagSelectedEvent tagSelectedEvent) {
        tagSelectedEvent.getClass();
        ServiceTag serviceTag = tagSelectedEvent.tag;
        this.selectedTag.setValue(serviceTag);
        this.debouncer.call(VoidValue.INSTANCE);
    }
}
