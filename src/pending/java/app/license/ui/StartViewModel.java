/*
 * Holds the start screen's form state, which is set to a running state on construction.
 * Construction also launches a MapTaskCoroutine in viewModelScope on the default dispatcher, so
 * the task is cancelled along with the view model.
 */
package app.license.ui;


import app.dialog.EventViewModel;
import app.dispatch.MapTaskCoroutine;
import app.state.RunningState;

import forms.FormStateHolder;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class StartViewModel extends EventViewModel {
    public final FormStateHolder stateHolder = new FormStateHolder();

    public StartViewModel() {
        stateHolder.setStateValue(new RunningState(null, 15));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new MapTaskCoroutine(14, this, null));
    }
}
