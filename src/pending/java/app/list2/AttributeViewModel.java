/*
 * View model that shows a loading state first and then launches background work on the default
 * dispatcher in its viewModelScope. Because of this order, the state is already loading when the
 * work starts, and the work is cancelled when the view model is cleared.
 */
package app.list2;

import androidx.lifecycle.ViewModelKt;

import app.dialog.EventViewModel;
import app.dispatch.MapTaskCoroutine;
import forms.FormStateHolder;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AttributeViewModel extends EventViewModel {

    /**
     * Stored state.
     */
    public final FormStateHolder store = new FormStateHolder();

    /**
     * Init view model.
     */
    public AttributeViewModel() {
        FormStateHolder.showLoading$default(store, 0, null, null, null, 15);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new MapTaskCoroutine(5, this, null));
    }
}
